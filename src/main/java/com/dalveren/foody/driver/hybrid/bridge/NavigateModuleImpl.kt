/*
 * Handles the web page's navigate call. A url the deep-link manager verifies is opened as a deep
 * link, and any other non-blank url opens in a web view with the requested nav bar. After that,
 * the page may pop itself.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.content.Context
import android.net.Uri
import app.log3.LogManager
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest

class NavigateModuleImpl(context: Context) :
    BaseNavigateModule(context) {
    override val logTag: String
        get() = "NavigateModuleImpl.bridge.navigate"

    override fun doRequest(request: NavigateRequest?) {
        request ?: return

        LogManager.logWarning(logTag) {
            "on navigate bridge called. url = ${request.url}, navbar = ${request.navbarStr}, popself = ${request.popSelf()}"
        }

        request.url?.let {
            if (it.isNotBlank()) {
                val uri = Uri.parse(it)
                if (DeepLinkManager.verify(uri, false)) {
                    DeepLinkManager.processDeepLink(context, uri)
                } else {
                    super.portalWebView(it, request.navbarStr)
                }
            }
        }
        // This also runs when the url is null or blank, so such a request can only pop.
        request.popSelfIfNecessary()

    }

}
