/*
 * Sends every deep link to DriverHybridActivity, because the regex path matches any string.
 * getLaunchData turns the link's params into WebNavigateMessage JSON and fills a blank url from
 * the link. getLaunchIntent then reads that message back out of the base intent and copies its url
 * and navbar title into plain extras.
 */
package com.dalveren.foody.driver.react.router

import android.app.Activity
import android.content.Intent
import app.log3.LogManager
import app.navigation2.IntentUtils
import app.routing.DeepLink
import app.routing.RouteHandler
import routes.RegexRoutePath
import routes.RoutePath
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.hybrid.DriverHybridActivity
import com.google.gson.JsonObject

class WebRoute : RouteHandler() {

    override fun getPath(): RoutePath {
        return RegexRoutePath(".*")
    }

    override fun getActivity(): Class<out Activity> {
        return DriverHybridActivity::class.java
    }

    override fun getTransparentActivity(): Class<out Activity>? = null

    /**
     * If params do not parse, a message built from just the link url is used, so a bad payload
     * still opens the link itself.
     */
    override fun getLaunchData(activity: Activity, appRL: DeepLink, params: JsonObject): JsonObject? {
        return Gsons.instance.defaultGson.safelyFromJsonString(params.toString(), WebNavigateMessage::class.java)?.let {
            if (it.url.isEmpty()) {
                it.url = appRL.url
            }
            it.toJsonObject()
        }
            ?: WebNavigateMessage(appRL.url).toJsonObject()
    }

    override fun getLaunchIntent(activity: Activity?, appRL: DeepLink?, params: JsonObject?, isTransparent: Boolean): Intent {
        val intent = super.getLaunchIntent(activity, appRL, params, isTransparent)
        // A failure while reading the message is only logged, and the intent is returned without
        // the url and title extras.
        val webNavigateMessage = try {
            IntentUtils.fromIntent(intent, WebNavigateMessage::class.java)
        } catch (e: Throwable) {
            LogManager.logInfo("WebRoute") { "${e.message}" }
            null
        }
        webNavigateMessage?.let {
            intent.apply {
                putExtra("url", it.url)
                // The title extra is written only when both navbar and its title are non-null.
                it.navbar?.title?.run {
                    putExtra("tt", this)
                }
            }
        }
        return intent
    }
}
