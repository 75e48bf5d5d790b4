/*
 * A no-op base for WebViewEvents, so subclasses override only the callbacks they need.
 */
package app.webview.client

import android.graphics.Bitmap
import android.webkit.WebView

open class DefaultWebViewClient : WebViewEvents {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {

    }

    /**
     * Returns false for every URL, so no load is claimed as handled here.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    override fun onPageFinished(view: WebView?, url: String?) {

    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {

    }

}
