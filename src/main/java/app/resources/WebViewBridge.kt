/*
 * Defines lifecycle and navigation callbacks; LiveChatWebView calls onWebViewReady during attach
 * and forwards its resume and pause.
 */
package app.resources

import android.app.Activity
import android.content.Intent
import android.webkit.WebView

interface WebViewBridge {
    fun onWebViewReady(webView: WebView)
    fun onResume()
    fun onPause()
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?)
    fun onNewIntent(intent: Intent)
    fun canGoBack(): Boolean
}
