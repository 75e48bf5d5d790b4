/*
 * Sends cookie reads and writes either to an in-process CookieManagerWrapper or through a
 * ContentResolver to the CookieProvider, choosing once at initialization by whether this is the
 * main process. Reads return one semicolon-joined string, which getCookies splits and parses
 * against the request's HttpUrl. Writes turn Cookie objects into strings and either hand them to
 * the wrapper or bulk-insert one ContentValues row per string. setCommonCookies works separately
 * through INetworkService, copying configured cookies from other URLs onto the current one.
 */
package com.dalveren.android.network.impl.cookie

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.annotation.WorkerThread
import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import network2.ClientConfig
import okhttp3.Cookie
import okhttp3.HttpUrl

object MultiProcessCookieManager {

    private const val TAG = "MultiProcessCookieManager"
    private val appContext: Context = AppContextHolder.requireContext()
    /**
     * True in the main process, which then calls the wrapper directly; only other processes go
     * through the provider.
     */
    private val useProvider = ProcessUtil2.isMainProcess(appContext)
    private var contentResolver: ContentResolver? = null
    private var cookieManagerWrapper: CookieManagerWrapper? = null

    init {
        // Exactly one of contentResolver and cookieManagerWrapper is set, so null-safe calls on
        // the unused one do nothing.
        if (!useProvider) {
            contentResolver = appContext.contentResolver
        } else {
            cookieManagerWrapper = CookieManagerWrapper(appContext, HandlerDispatchers.getImmediateDispatcher())
        }
    }

    /**
     * 清理 cookies
     */
    suspend fun clearCookies() {
        if (useProvider) {
            cookieManagerWrapper?.clearCookie()
        } else {
            contentResolver?.delete(getCookieProviderUri(), null, null)
        }
    }

    /**
     * @return 当前进程的 cookieProvider 的 uri
     */
    fun getCookieProviderUri(): Uri {
        // Has only scheme and authority, with no path or query; delete and bulkInsert use it.
        return Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(CookieProvider.getAuthorityOrDefault(appContext, CookieProvider::class.java.name))
                .build()
    }

    /**
     * 根据 url 从持久化层查询 对应的 Cookie
     */
    fun getCookie(url: String): String {
        return if(useProvider) {
            cookieManagerWrapper?.getCookie(url) ?: ""
        } else {
            // Only the first column of the first row is read; a null cursor (query threw or
            // resolver absent) or an empty one yields "".
            getCursorFromProvider(buildCookieQueryUri(url))?.use {
                if (it.moveToFirst()) {
                    return it.getString(0)
                }
            }
            ""
        }
    }

    /**
     * 根据给定的 url 获取最新的 Cookie 。
     * 这 [方法] 的 cookie 来自 [getCookie(url)]
     */
    fun getCookies(url: String): List<Cookie> {
        val cookies = ArrayList<Cookie>()
        // #1 根据 url 解析出 ok 的 HttpUrl
        // #2 获取当前设置的 Cookie 字符串数组
        // #3 转换为 Cookie 对象
        val httpUrl = HttpUrl.parse(url) ?: return cookies
        val cookieStr = getCookie(url)
        if (cookieStr.isNotEmpty()) {
            // Each piece is parsed on its own, so "a=1;b=2" gives two cookies scoped to httpUrl,
            // and pieces Cookie.parse rejects are dropped.
            cookieStr.split(";").forEach { item ->
                val cookie = Cookie.parse(httpUrl, item)
                if (cookie != null) {
                    cookies.add(cookie)
                }
            }
        }
        return cookies
    }

    /**
     * 从 Provider 中解析 cursor
     */
    fun getCursorFromProvider(uri: Uri): Cursor? {
        var cursor: Cursor? = null
        // Query exceptions are logged and swallowed, so callers get null instead of a crash.
        try {
            cursor = contentResolver?.query(uri, null, null, null, null)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                "getCursorFromProvider() >>> Exception while getting package info:${appContext.packageName}\n$e"
            }
        }
        return cursor
    }

    /**
     * 构造 Cookie 的 uri
     */
    fun buildCookieQueryUri(url: String): Uri {
        return Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(CookieProvider.getAuthorityOrDefault(appContext, CookieProvider::class.java.name))
                .appendQueryParameter("url", url)
                .build()
    }

    // 给 curUrl 请求上一个通用 cookie
    // 该请求的 cookie 已是目标值，则不更新。
    // 将具有更新需求的 cookie， 通过 服务更新。
    @WorkerThread
    fun setCommonCookies(curUrl: String, okHttpConfig: ClientConfig) {
        // Returns without doing anything if no INetworkService is registered.
        val networkService =
            SpearServiceLoader.getService(INetworkService::class.java) ?: return
        LogManager.logWarning(TAG) { "setCommonCookies curUrl:$curUrl" }
        val targetHeaderList = okHttpConfig.headers
        // Keyed by cookie name; if names repeat, associateBy keeps the last one.
        val curCookies = networkService.getCookies(curUrl)?.associateBy { it.name() }
        val updatedCookies = arrayListOf<Cookie>()
        targetHeaderList.forEach { header ->
            //  targetUrl -> targetCookieName -> targetCookie
            val (targetUrl, targetCookieName) = header
            val targetCookie = networkService.getCookies(targetUrl)?.lastOrNull {
                it.name() == targetCookieName
            }
            // 判断 curCookieVal 是否需要更新
            targetCookie?.takeIf {
                // Null or blank source values are skipped, so they never overwrite an existing
                // cookie.
                !it.value().isNullOrBlank()
            }?.let { cookie ->
                val curCookieVal = curCookies?.get(targetCookieName)?.value()
                // For example, a source token=abc with a current token=abc is skipped, but if the
                // current URL has no token, null differs and the cookie is copied.
                if (cookie.value() != curCookieVal) {
                    updatedCookies.add(cookie)
                    LogManager.logWarning(TAG) {"setCommonCookies need update. targetCookie:$cookie   curCookieVal:$curCookieVal"}
                } else {
                    LogManager.logWarning(TAG) {"setCommonCookies no need update. targetCookie:$cookie   curCookieVal:$curCookieVal"}
                }
            }
        }
        // All changed cookies go in one setCookies call, and none is made when nothing differs.
        if (updatedCookies.isNotEmpty()) {
            networkService.setCookies(curUrl, updatedCookies)
        }
    }

    /**
     * 主进程通过 CookieManagerWrapper 更新；
     * 其他进程将 cookies 包装为 ContentValues，然后通过 provider 的形式更新
     */
    fun insertCookieStrings(url: String, cookies: List<String>) {
        if(useProvider) {
            cookieManagerWrapper?.setCookies(url, cookies)
        } else {
            val size = cookies.size
            val cookieConents = ArrayList<ContentValues>(size)

            // Each row repeats the same url beside one cookie string.
            for (cookieStr in cookies) {
                val cookieData = ContentValues()
                cookieData.put("url", url)
                cookieData.put("cookie", cookieStr)
                cookieConents.add(cookieData)
            }
            contentResolver?.bulkInsert(getCookieProviderUri(), cookieConents.toTypedArray())
        }
    }

    /**
     * 多进程保存 Cookie
     */
    fun saveCookies(url: String, cookies: List<Cookie>) {
        val cookieStrs = ArrayList<String>()
        cookies.forEach {
            // OkHttp's Cookie.toString gives the Set-Cookie style text that insertCookieStrings
            // stores.
            cookieStrs += it.toString()
        }
        insertCookieStrings(url, cookieStrs)
    }
}
