/*
 * Opens an app route asked for by the web page. The apprl string is parsed as a Uri and given to
 * DeepLinkManager when it counts as a deep link; otherwise it is passed with its params to
 * FoodyNavigateHelper.redirect. The response type is Void.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.react.module.navigator.FoodyNavigateHelper
import app.debug.ForegroundMonitor
import app.log3.LogManager
import bridge.typed.WebRequest

class ShopeeNavigateAppRLModule(context: Context) :
    WebRequest<ShopeeNavigateAppRLModule.NavigateAppRLRequest, Void>(
        context,
        ShopeeNavigateAppRLModule.NavigateAppRLRequest::class.java,
        Void::class.java,
    ) {
    override fun doRequest(request: NavigateAppRLRequest?) {
        // A null request or a missing apprl returns without logging or navigating.
        val path = request?.apprl ?: return
        val uri = Uri.parse(path)
        if (DeepLinkManager.isDeepLink(uri)) {
            DeepLinkManager.processDeepLink(context, uri)
            LogManager.logWarning("ShopeeNavigateAppRLModule") { "onBridgeCalled() >>> path: $path, open with DeepLinkManager" }
        } else {
            LogManager.logDebug("ShopeeNavigateAppRLModule") { "onBridgeCalled apprl:${request.apprl}" }
            // The module's context is used when it is an Activity; otherwise the current top
            // activity from ForegroundMonitor is passed instead.
            val activity = context as? Activity
            FoodyNavigateHelper.redirect(
                activity ?: ForegroundMonitor.topActivity.get(),
                path,
                request.params,
                false,
            )
        }
    }

    override fun getTag(): String = "navigateAppRL"

    /**
     * Gson fills these from the JSON keys apprl and params; keys that are absent leave the field
     * null.
     */
    data class NavigateAppRLRequest(
        @SerializedName("apprl") val apprl: String? = null,
        @SerializedName("params") val params: JsonObject? = null,
    )
}
