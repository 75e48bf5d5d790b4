package app.web.view

import android.app.Activity
import android.webkit.WebView
import app.resources.LiveChatWebView

abstract class WebHostBase {
    val activity: Activity?
        get() = this.host?.activity
    val webView: WebView?
        get() = this.host?.view
    var host: LiveChatWebView? = null
        private set

    open fun attach(host: LiveChatWebView) {
        this.host = host
    }
}
