/*
 * Routes a navigation path either to a deep-link navigator or to a registered in-app redirect
 * handler. `redirect` checks its inputs, then sends valid deep links to `reactNavigator`. Any
 * other path goes to `redirectForAppPath`, which splits off the action name and looks it up in
 * `appRedirects`. `processAppRedirect` turns the query into a parameter map for the chosen
 * `AppRedirect`, adding the full path and the forward-result flag.
 */
package com.dalveren.foody.driver.react.module.navigator

import android.app.Activity
import android.text.TextUtils
import com.dalveren.android.react.service.IReactService
import com.dalveren.apm.base.extension.fastLazy
import app.routing.DeepLink
import java.net.URLDecoder
import com.google.gson.JsonObject
import app.log3.LogManager
import app.navigation2.JsonConfig
import app.navigation2.Navigator
import app.router2.RedirectManager
import app.services.SpearServiceLoader

object FoodyNavigateHelper {

    /**
     * Resolved on first access and cached, so later calls reuse the same service instance or null.
     */
    val reactServiceLazy = fastLazy { SpearServiceLoader.getService(IReactService::class.java) }

    fun getReactService(): IReactService? {
        return reactServiceLazy.value
    }

    val appRedirects = HashMap<String, AppRedirect>()

    var reactNavigator: RedirectManager? = null

    /**
     * Runs once, when the object is first used. If the react service or its navigator is missing
     * then, `reactNavigator` stays null and every deep-link redirect quietly does nothing.
     */
    init {
        appRedirects["reactNative"] = RedirectReactNativeActivity()
        reactNavigator = fetchNavigator()?.let {
            RedirectManager(it)
        }
    }

    interface AppRedirect {
        fun redirect(params: HashMap<String, String>)
    }

    /**
     * Tries UTF-8 first and falls back to the platform-default overload. A malformed escape that
     * fails both ways throws, and `redirectForAppPath`'s catch logs it.
     */
    fun decodeUrl(value: String): String? {
        return try {
            URLDecoder.decode(value, "UTF-8")
        } catch (e: Exception) {
            URLDecoder.decode(value)
        }
    }

    /**
     * Keeps only pieces with exactly one '=' and a later duplicate key overwrites an earlier one,
     * e.g. "a=1&b=x=y&c&a=2" gives {a=2}.
     */
    fun parseQuery(query: String): HashMap<String, String> {
        val queryParams = HashMap<String, String>()
        val queryArray = query.split("&")

        for (queryParam in queryArray) {
            val keyValue = queryParam.split("=")

            if (keyValue.size == 2) {
                val key = decodeUrl(keyValue[0]) ?: return queryParams
                val value = decodeUrl(keyValue[1]) ?: return queryParams
                queryParams[key] = value
            }
        }

        return queryParams
    }

    fun processAppRedirect(action: String, originalQuery: String, query: String, needForwardResult: Boolean) {
        val appRedirect = appRedirects[action]
        val params = parseQuery(query)
        // put query to params
        params["ORIGINAL_QUERY"] = originalQuery
        params["__need_forward_result__"] = needForwardResult.toString()
        if (appRedirect == null) {
            LogManager.logInfo(TAG) { "do not support action $appRedirect" }
        } else {
            appRedirect.redirect(params)
        }
    }

    fun redirect(
            activity: Activity?,
            path: String?,
            data: JsonObject?,
            needForwardResult: Boolean
    ) {
        if (path.isNullOrEmpty()) {
            LogManager.logInfo(TAG) { "doRedirect path is empty" }
            return
        }
        if (activity == null) {
            LogManager.logInfo(TAG) { "doRedirect activity is null" }
            return
        }
        LogManager.logDebug(TAG) { "redirect $path $data" }
        // A null payload is replaced by `JsonConfig.emptyJson`, so the navigator always receives a
        // string.
        val dataString = data?.toString() ?: JsonConfig.emptyJson
        if (DeepLink(path).isValid()) {
            reactNavigator?.redirect(activity, path, dataString)
            return
        }
        redirectForAppPath(path, needForwardResult)
    }

    fun redirectWithNavigator(activity: Activity?, path: String?, data: String?) {
        reactNavigator?.redirect(activity, path, data)
    }

    fun redirectForAppPath(path: String?, needForwardResult: Boolean) {
        if (TextUtils.isEmpty(path)) {
            return
        }

        // "reactNative?module=X&k=1" gives action "reactNative" and query "module=X&k=1". With a
        // second '?', anything after it is dropped from the query.
        val urlComponents = path!!.split("?")
        val action = urlComponents[0]
        val actionQuery = if (urlComponents.size > 1) urlComponents[1] else ""

        try {
            when {
                appRedirects.containsKey(action) -> processAppRedirect(action, path, actionQuery, needForwardResult)
                else -> {
                    LogManager.logInfo(TAG) { "redirectForAppPath unknow protocol" }
                }
            }
        } catch (ex: Exception) {
            LogManager.logInfo(TAG) { "redirectForAppPath: ${ex.message}" }
        }
    }

    fun fetchNavigator(): Navigator? {
        return getReactService()?.navigator
    }

    private const val TAG = "FoodyNavigateHelper"
}
