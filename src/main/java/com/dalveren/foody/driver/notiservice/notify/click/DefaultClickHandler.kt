/*
 * Opens an intent's data URI through DeepLinkManager. It returns without dispatching when data is
 * null, when the URI equals the driver home link, or when DeepLinkManager.verify rejects it.
 */
package com.dalveren.foody.driver.notiservice.notify.click

import android.content.Context
import android.content.Intent
import com.dalveren.android.deeplink.DeepLinkManager
import app.config3.DeepLinks
import app.log3.LogManager

class DefaultClickHandler {

    fun handle(context: Context, intent: Intent) {
        val uri = intent.data ?: return

        // Exact string equality, so a home link with any extra query text is still dispatched.
        if (uri.toString() == DeepLinks.getDriverHomeLink()) {
            LogManager.logWarning(TAG) { "no need to dispatch because target page is MainActivity." }
            return
        }

        if (!DeepLinkManager.verify(uri)) {
            LogManager.logFatal(TAG) { "can not dispatch uri because it's not a deeplink uri." }
            return
        }

        LogManager.logWarning(TAG) { "start to dispatch uri. uri = $uri." }
        DeepLinkManager.processDeepLink(context, uri)
    }

    companion object {
        private const val TAG = "DefaultClickHandler"
    }
}
