package com.dalveren.foody.driver.helpcenter

import android.app.Activity
import android.content.Context
import app.hybrid2.ToastBridge
import bridge.typed.BridgeManager
import bridge.typed.WebRequest
import com.dalveren.android.hybrid.bridge.ConfigurePageModuleImpl
import com.dalveren.android.hybrid.webview.CustomWebView
import com.dalveren.foody.driver.hybrid.bridge.DidTapBackModule
import com.dalveren.foody.driver.hybrid.bridge.EventEmitterModule
import com.dalveren.foody.driver.hybrid.bridge.OpenExternalLinkModuleImpl
import com.dalveren.foody.driver.hybrid.bridge.PopWebView
import com.dalveren.foody.driver.hybrid.bridge.ShopeeNavigateAppRLModule

class HelpCenterWebView : CustomWebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, activity: Activity?) : super(context, activity)

    /**
     * The "Mobile" check ignores case and "Mobile/" is only prefixed when it is absent, e.g.
     * "Mozilla/5.0 (X11)" becomes "Mobile/Mozilla/5.0 (X11)".
     */
    override fun modifyUserAgent(uaStr: String): String {
        // make sure the user agent is marked as mobile
        val mUa = if (!uaStr.contains("Mobile", true)) {
            "Mobile/$uaStr"
        } else {
            uaStr
        }
        return mUa
    }

    /**
     * The bridge is bound to this view before it is stored in mWebBridge. The in-house
     * navigate module sends links to the in-house CS route rather than the default handler.
     */
    override fun initBridge() {
        BridgeManager.Builder().apply {
            // add bridge module
            listOf<WebRequest<*, *>>(
                InHouseNavigateModuleImpl(context),
                ConfigurePageModuleImpl(context),
                DidTapBackModule(context) { handleBack() },
                PopWebView(context),
                ToastBridge(context),
                ShopeeNavigateAppRLModule(context),
                OpenExternalLinkModuleImpl(context),
                EventEmitterModule(context)
            ).forEach { addModule(it) }
        }.build().also { it.attach(this) }.also { mWebBridge = it }
    }
}
