/*
 * Bridges OkHttp's CookieJar to the WebView CookieManager. Responses write their cookies into it,
 * and requests read back whatever it holds for the URL, so both stacks use one cookie store.
 */
package app.shopee.module

import android.webkit.CookieManager

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * OkHttp 与 WebView 共享 Cookie 容器。
 */
class WebViewCookieJar : CookieJar {
    private var firstRequest = true

    /**
     * Any Throwable from getInstance becomes null, in which case the jar sends no cookies and
     * stores none.
     */
    private fun getCookieManager(): CookieManager? {
        return try {
            CookieManager.getInstance()
        } catch (_: Throwable) {
            null
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        if (firstRequest) {
            firstRequest = false
        }
        val cookieManager = getCookieManager() ?: return emptyList()
        val urlString = url.toString()

        // 读取 WebView 中该 URL 已有的 Cookie，随请求一起发送
        val cookieString = cookieManager.getCookie(urlString)
        if (cookieString.isNullOrEmpty()) {
            return emptyList()
        }

        // getCookie joins name=value pairs with semicolons; pieces that Cookie.parse rejects come
        // back null and mapNotNull drops them.
        return cookieString.split(";").mapNotNull { pair ->
            Cookie.parse(url, pair)
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val cookieManager = getCookieManager() ?: return
        val urlString = url.toString()
        // Cookie.toString() gives the Set-Cookie form with its attributes, which is the string
        // format setCookie takes.
        cookies.forEach { cookie ->
            cookieManager.setCookie(urlString, cookie.toString())
        }
    }
}
