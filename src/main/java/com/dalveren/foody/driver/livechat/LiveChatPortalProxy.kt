/*
 * Passes live-chat portal URLs to a deep-link handler created with openInApp set to false.
 * canHandleURLString checks whether a URL is a deep link, handleURLString opens it with the
 * application context, and each logs its result together with the URL.
 */
package com.dalveren.foody.driver.livechat

import app.debug.AppContextHolder
import app.deeplink2.DeepLinkHandler
import app.log3.LogManager

object LiveChatPortalProxy {

    private val urlHandler = DeepLinkHandler(openInApp = false)

    /**
     * requireContext is called here, so the application context must already be set; the handler's
     * result is returned unchanged.
     */
    fun handleURLString(url: String): Boolean = urlHandler.handleDeepLink(
        context = AppContextHolder.accessors.requireContext(),
        url = url,
    ).also { rst ->
        LogManager.logWarning("LiveChatPortalProxy") {
            "handleURLString() >>> process rst[$rst]" +
                "\n" +
                "url:$url"
        }
    }

    fun canHandleURLString(url: String): Boolean = urlHandler.isDeepLink(url = url)
        .also { rst ->
            LogManager.logWarning("LiveChatPortalProxy") {
                "canHandleURLString() >>> process rst[$rst]" +
                    "\n" +
                    "url:$url"
            }
        }
}
