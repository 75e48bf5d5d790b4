/*
 * Handles the web bridge's navigate call for help-center pages. doRequest hands the URL to
 * processLink, which sends live-chat links to LiveChatUrlProcessor. Any other non-blank URL opens
 * in a new InHouseCustomServiceWebActivity through the router, with an optional title bar built
 * from the navbar JSON. Afterwards, the request decides through popSelfIfNecessary whether the
 * current page closes.
 */
package com.dalveren.foody.driver.helpcenter

import android.content.Context
import android.net.Uri
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.hybrid.HybridActivity
import com.dalveren.android.hybrid.bridge.ConfigurePageModuleImpl
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.deeplink.LiveChatUrlProcessor
import com.dalveren.foody.driver.hybrid.bridge.BaseNavigateModule
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest

class InHouseNavigateModuleImpl(context: Context) : BaseNavigateModule(context) {

    private val liveChatUrlProcessor = LiveChatUrlProcessor()

    override fun portalWebView(url: String, navbarStr: String?) {
        LogManager.logWarning(logTag) { "portalWebView() >>> navbarStr[$navbarStr] url:$url" }
        val navbartr =
            Gsons.instance.defaultGson.safelyFromJsonString(
                navbarStr,
                ConfigurePageRequest.NavbarMessage::class.java
            )
        // When parsing yields null, no title bar is built and the titleBar extra is left out.
        val titleBarInfo = navbartr?.let { with(ConfigurePageModuleImpl) { it.toTitleBarInfo() } }
        // If the router service is not found, the whole chain short-circuits and no page opens.
        SpearServiceLoader.getService(IRouterService::class.java)?.build("/driver/vn/inhouse_cs")
            ?.putString("url", url)
            ?.apply {
                titleBarInfo?.let { putParcelable("titleBar", titleBarInfo) }
            }?.apply {
                // open for result from a web page, otherwise navigate directly
                (context as? HybridActivity)?.let {
                    startForResult(it, 2954)
                } ?: getResult()
            }
    }

    override val logTag: String = TAG

    override fun doRequest(request: NavigateRequest?) {
        // A null request is dropped without logging.
        if (null == request) {
            return
        }
        LogManager.logWarning(TAG) {
            "on navigate bridge called. url = ${request.url}, " +
                "navbar = ${request.navbarStr}, " +
                "popself = ${request.popSelf()}"
        }
        processLink(request.url, request.navbarStr)
        // Called after processLink, whether a page was opened or not.
        request.popSelfIfNecessary()
    }

    fun processLink(url: String?, navbarStr: String?) {
        // A null url is matched as an empty URI, and handle parses the url again itself.
        val uri = Uri.parse(url.orEmpty())
        when {
            liveChatUrlProcessor.matches(uri) -> {
                liveChatUrlProcessor.handle(context, Uri.parse(url))
            }
            else -> {
                when {
                    // A null or blank url that is not a live-chat link is only logged as fatal,
                    // and nothing opens.
                    !url.isNullOrBlank() -> {
                        portalWebView(url, navbarStr)
                    }
                    else -> {
                        LogManager.logFatal(TAG) {
                            "processLink() >>> empty url"
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "InHouseNavigateModuleImpl.bridge.navigate"
    }
}
