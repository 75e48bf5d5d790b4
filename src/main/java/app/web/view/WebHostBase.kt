/*
 * Base for helpers bound to a LiveChatWebView. Until setHost is called, the host, the activity and
 * the web view are all null.
 */
package app.web.view

import android.app.Activity
import android.webkit.WebView
import app.resources.LiveChatWebView

abstract class WebHostBase {
    fun getActivity(): Activity? = this.host?.getActivity()

    fun getWebView(): WebView? = this.host?.getView()

    var host: LiveChatWebView? = null
        private set

    open fun setHost(host: LiveChatWebView) {
        this.host = host
    }
}
