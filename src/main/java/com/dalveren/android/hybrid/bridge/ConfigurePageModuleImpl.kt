/*
 * Takes a page-configuration bridge request, turns its navbar section into a TitleBarInfo, and
 * binds that to the hybrid title bar of the hosting web view. doRequest runs on the calling thread
 * and logs the title. It then posts updateNavbar to the main dispatcher, because updateNavbar is
 * marked @MainThread.
 */
package com.dalveren.android.hybrid.bridge

import android.content.Context
import androidx.annotation.MainThread
import com.dalveren.android.hybrid.webview.CustomWebView
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest
import bridge.configurepage.BaseBridgeModule
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.titlebar.TitleBarInfo

class ConfigurePageModuleImpl(context: Context) : BaseBridgeModule(context) {
    override fun doRequest(request: ConfigurePageRequest?) {
        // A null request is dropped before logging, so nothing is recorded for it.
        if (request == null) return
        LogManager.logWarning("bridge.configurePage") { "on configurePage bridge called. title = ${request.navbar?.title}." }
        // The switch to the main dispatcher meets updateNavbar's @MainThread contract. The request
        // is captured as non-null because of the earlier check.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            updateNavbar(request.navbar)
        }
    }

    @MainThread
    fun updateNavbar(messageObject: ConfigurePageRequest.NavbarMessage?) {
        // The early return covers only a null navbar, since toTitleBarInfo always returns a value.
        // Each later link is null-tolerant, so a web view that is not a CustomWebView, or a
        // missing provider or title bar, skips the bind silently.
        val model = messageObject?.toTitleBarInfo() ?: return
        (webView as? CustomWebView)?.decoratorProvider?.getHybridTitleBar()?.bindModel(model)
    }

    companion object {
        /**
         * Maps only the title. Any other TitleBarInfo constructor parameters take their defaults.
         */
        fun ConfigurePageRequest.NavbarMessage.toTitleBarInfo(): TitleBarInfo {
            return TitleBarInfo(
                title = title
            )
        }
    }

}
