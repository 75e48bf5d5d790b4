/*
 * Handles a tap on a message notification by opening its `directUrl` as a deep link. A missing
 * URL, or one that fails deep-link verification, is logged at fatal level and ignored.
 */
package com.dalveren.foody.driver.floatingview.impl

import android.net.Uri
import app.debug.AppContextHolder
import com.dalveren.android.deeplink.DeepLinkManager
import app.floating.FloatingViewCallback
import app.log3.LogManager
import app.message.MessageContent

class SimpleNotifyClickListener : FloatingViewCallback<MessageContent> {
    constructor(data: MessageContent) : super(data)
    override fun onClickAction() {
        val directUrl = data?.directUrl
        // Null, empty and whitespace-only URLs all stop here.
        if (directUrl.isNullOrBlank()) {
            LogManager.logFatal("SimpleNotifyClickListener") { "can't not handle this notify click because directUrl is null or blank." }
            return
        }

        val deepLink = Uri.parse(directUrl)
        // Verification runs before processing, so any URL that fails it never reaches
        // `processDeepLink`.
        if (!DeepLinkManager.verify(deepLink)) {
            LogManager.logFatal("SimpleNotifyClickListener") { "can't not handle this notify click because directUrl is not a deeplink url. directUrl = $directUrl." }
            return
        }
        DeepLinkManager.processDeepLink(AppContextHolder.requireContext(), deepLink)
    }
}
