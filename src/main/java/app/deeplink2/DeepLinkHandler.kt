/*
 * Routes URLs through DeepLinkManager. check first verifies the URL, honouring openInApp, then
 * processes it, and closes the current Activity for two payment-event prefixes.
 */
package app.deeplink2

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.context2.AppContextChecker
import com.dalveren.android.deeplink.DeepLinkManager

class DeepLinkHandler(
    private val openInApp: Boolean = false
) : AppContextChecker {
    /**
     * Returns false for URLs that are not deep links, so the caller can try other checkers.
     */
    override fun check(context: Context, url: String?): Boolean {
        if (isDeepLink(url)) return handleDeepLink(context, url)
        return false
    }

    fun isDeepLink(url: String?): Boolean {
        val uri = url?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) } ?: return false
        return DeepLinkManager.verify(uri, openInApp)
    }

    private fun isPaymentEventUrl(url: String?): Boolean {
        if (url == null) return false
        // Matching is by prefix, so query strings or longer paths after these prefixes still
        // count.
        return url.startsWith("foody://driver/a/rn_event/topUpEndEvent") ||
            url.startsWith("foody://driver/a/rn_event/selectPaymentEvent")
    }

    /**
     * Does no verification itself. Null or blank URLs return false; anything else is processed and
     * returns true.
     */
    fun handleDeepLink(context: Context, url: String?): Boolean {
        val uri = url?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) } ?: return false
        DeepLinkManager.processDeepLink(context, uri)
        // Payment event links also close the current activity
        if (isPaymentEventUrl(url)) {
            (context as? Activity)?.finish()
        }
        return true
    }
}
