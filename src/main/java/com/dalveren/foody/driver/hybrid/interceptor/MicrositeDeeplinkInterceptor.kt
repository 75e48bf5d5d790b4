/*
 * Recognises universal links on a fixed host and path and passes the deeplink in their "url" query
 * to DeepLinkManager. check leaves all filtering to tryGetDeepLink. It parses and processes only a
 * non-null result, then returns true to signal that the url was handled.
 */
package com.dalveren.foody.driver.hybrid.interceptor

import android.content.Context
import android.net.Uri
import app.context2.AppContextChecker
import app.log3.LogManager
import com.dalveren.android.deeplink.DeepLinkManager

class MicrositeDeeplinkInterceptor : AppContextChecker {

    override fun check(appContext: Context, url: String?): Boolean {
        LogManager.logDebug(TAG) { "receive url $url" }
        val deeplink = tryGetDeepLink(url)
        return if (deeplink == null) {
            false
        } else {
            LogManager.logWarning(TAG) { "process deeplink" }
            LogManager.logDebug(TAG) { "process deeplink >>> $deeplink" }
            val dest = Uri.parse(deeplink)
            DeepLinkManager.processDeepLink(appContext, dest)
            return true
        }
    }

    // Returns the deeplink carried in the "url" query of a microsite universal link, or null.
    fun tryGetDeepLink(url: String?): String? {
        if (url == null) {
            return null
        }
        val uri = Uri.parse(url)
        // This is a substring test, so any host that contains the fragment passes, such as a
        // subdomain. A missing host gives null, which fails the check.
        if (uri.host?.contains("food-driver.shopee") != true) {
            LogManager.logDebug(TAG) { "host reject: ${uri.host} not contain food-driver.shopee" }
            return null
        }
        // The path must match exactly, so a path without the trailing slash is rejected.
        if (uri.path != "/driver/universal-link/") {
            LogManager.logDebug(TAG) { "path reject: expected=/driver/universal-link/, actual=${uri.path}" }
            return null
        }
        val deeplink = uri.getQueryParameter("url") ?: return null
        val deepLinkUri = Uri.parse(deeplink)
        // The inner link must also pass DeepLinkManager.verify before it is returned.
        if (!DeepLinkManager.verify(deepLinkUri, false)) {
            return null
        }
        return deeplink
    }

    companion object {
        const val TAG = "MicrositeDeeplinkInterc"
    }
}
