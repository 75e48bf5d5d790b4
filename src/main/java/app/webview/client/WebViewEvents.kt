/*
 * A callback contract for WebView loading stages: progress, the URL override decision, page start
 * and finish, and errors reported by code, description and failing URL.
 */
package app.webview.client

import android.graphics.Bitmap
import android.webkit.WebView

interface WebViewEvents {

    fun onProgressChanged(view: WebView?, newProgress: Int)

    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)

}
