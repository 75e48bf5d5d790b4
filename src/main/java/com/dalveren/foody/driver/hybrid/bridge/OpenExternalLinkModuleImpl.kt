/*
 * Opens a url from the web page outside the web view. When in-app browsing is requested and the
 * url starts with http, it uses a Custom Tab; otherwise it sends an ACTION_VIEW intent to whatever
 * app handles the link. After launching, it may finish the hosting activity and then replies with
 * status 1. If no activity can handle the link, it logs the failure and replies with status 0.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.bridge.OpenExternalLinkBridge
import app.log3.LogManager
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest

class OpenExternalLinkModuleImpl(context: Context) : OpenExternalLinkBridge(context) {
    override fun doRequest(request: OpenExternalLinkRequest?) {
        // A null request returns without sending any reply.
        request ?: return

        LogManager.logWarning("bridge.openExternalLink") {
            "on openExternalLink bridge called. url = ${request.url}, useInAppBrowser = ${request.isShowInAppBrowserTitle}, isUseInAppBrowser = ${request.isUseInAppBrowser}, popself = ${request.isPopSelf}"
        }

        try {
            val uri = Uri.parse(request.url)

            // The prefix check also accepts https urls, because they start with http.
            if (request.isUseInAppBrowser && request.url.startsWith("http")) {
                val customTabIntent = CustomTabsIntent.Builder()
                    .setShowTitle(request.isShowInAppBrowserTitle)
                    .build()

                customTabIntent.launchUrl(context, uri)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }

            // Finishing happens only after the launch call returns without throwing, and only when
            // the context is an Activity.
            if (request.isPopSelf) {
                (context as? Activity)?.finish()
            }

            deliverResponse(StatusResponse(1))
        } catch (ex: ActivityNotFoundException) {
            LogManager.logInfo("bridge.openExternalLink") {
                "openExternalLink failed. msg=${ex.message}"
            }
            deliverResponse(StatusResponse(0))
        }
    }
}
