/*
 * Unwraps universal links on the driver web host for the current country domain. handle() reads
 * the url query parameter and parses it, then forwards it to DeepLinkManager only if that inner
 * link is recognised as a deep link. Any other inner link is ignored.
 */
package com.dalveren.foody.driver.deeplink

import android.content.Context
import android.net.Uri
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.global.GlobalConfig
import app.log3.LogManager
import router.BaseUriHandler

class UniversalLinkUriProcessor : BaseUriHandler() {

    override val pathPrefix: String get() = ""

    override fun matches(uri: Uri): Boolean {
        return DeepLinkManager.isWebUrl(uri) &&
                uri.host == "food-driver.shopee.${GlobalConfig.countryDomain}" &&
                uri.path == "/driver/universal-link/"
    }

    override fun handle(context: Context, uri: Uri) {
        val url = uri.getQueryParameter("url")
        LogManager.logWarning(TAG) { "process universal-link. url=${url}." }
        if (url.isNullOrBlank()) {
            return
        }
        val originalUri = Uri.parse(url)
        if (originalUri != null) {
            val isDeepLink = DeepLinkManager.isDeepLink(originalUri)
            if (isDeepLink) {
                DeepLinkManager.processDeepLink(context, originalUri)
            }
        }
    }

    companion object {
        private const val TAG = "THHttpUriProcessor"
    }
}
