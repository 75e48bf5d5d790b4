/*
 * Builds the WebViewClient for the hosted chat page. When a page starts, the client posts a check
 * that shows loading unless the error view is visible. It hides loading when the page finishes or
 * the main frame fails, and it reports main-frame failures to the host's load listener. It also
 * steers navigation: bridge queue URLs, tel:, mailto:, sms:, some app schemes and PDF links are
 * consumed here or handed to other apps, and the rest load normally.
 */
package app.web.view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.resources.LiveChatAnalytics
import app.resources.LiveChatWebView
import app.resources.UrlSource

class WebClientProvider : WebHostBase() {

    /**
     * Returns null until a host is set, so the host has to be set before a client is requested.
     */
    fun createWebViewClient(): WebViewClient? {
        val host = this.host ?: return null
        return BridgeWebViewClient(host)
    }

    class BridgeWebViewClient(private val callback: LiveChatWebView) : WebViewClient() {
        /**
         * Host name of bridge queue URLs; navigation to it is consumed, so the current page stays
         * loaded.
         */
        private val messageQueueHost = "__WVJB_QUEUE_MESSAGE__"
        /**
         * Posted when a page starts, it shows loading unless the error view is visible. Finish and
         * error remove it from the main-thread handler so a late run does not show loading again.
         */
        private val errorViewCheck = object : Runnable {
            public override fun run() {
                if (callback.mErrorView.visibility != View.VISIBLE) {
                    callback.showLoading()
                }
            }
        }
        /**
         * pageLoaded is cleared on every page start. userNavigated records that a URL went through
         * shouldOverrideUrlLoading before the page loaded, and the next onPageFinished turns that
         * into pageLoaded = true.
         */
        private var pageLoaded: Boolean = false
        private var userNavigated: Boolean = false

        public override fun onPageFinished(webView: WebView, url: String) {
            if (this.userNavigated) {
                this.pageLoaded = true
                this.userNavigated = false
            }
            LiveChatAnalytics.getInstance()?.removeCallbacks(this.errorViewCheck)
            this.callback.postOnMainThread(Runnable { callback.hideLoading() })
        }

        public override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
            this.pageLoaded = false
            this.callback.postOnMainThread(this.errorViewCheck)
        }

        public override fun onReceivedError(
            webView: WebView?,
            webResourceRequest: WebResourceRequest?,
            webResourceError: WebResourceError?
        ) {
            // Only a main-frame error reports onLoadError and hides loading.
            super.onReceivedError(webView, webResourceRequest, webResourceError)
            // A null request counts as a main-frame error, because only an explicit false returns
            // early.
            if (webResourceRequest?.isForMainFrame == false) {
                return
            }
            LiveChatAnalytics.getInstance()?.removeCallbacks(this.errorViewCheck)

            this.callback.postOnMainThread(Runnable {
                // The load listener may be absent; loading is hidden either way.
                val loadListener = callback.getMLoadListener()
                loadListener?.onLoadError()
                callback.hideLoading()
            })
        }

        public override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            // Marks a navigation only while no page has finished loading since the last user
            // navigation.
            if (!this.pageLoaded) {
                this.userNavigated = true
            }
            // A null URL gets the default handling.
            if (url == null) {
                return super.shouldOverrideUrlLoading(webView, null as String?)
            }
            try {
                if (messageQueueHost == Uri.parse(url).host) {
                    return true
                }

                // If startActivity throws because no app handles the intent, the outer catch
                // returns true, so the link is still consumed.
                if (url.startsWith("tel:")) {
                    val intent = Intent(
                        "android.intent.action.DIAL",
                        Uri.parse(url)
                    )
                    callback.getActivity().startActivity(intent)
                    return true
                }
                if (url.startsWith("mailto:")) {
                    val intent = Intent(
                        "android.intent.action.SENDTO",
                        Uri.parse(url)
                    )
                    callback.getActivity().startActivity(intent)
                    return true
                }
                // sms: links are consumed and nothing is launched.
                if (url.startsWith("sms:")) {
                    return true
                }
                // This is a prefix match, so any URL beginning with these letters opens as a VIEW
                // intent, with or without a colon.
                if (url.startsWith("shopeeid")) {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(url)
                    callback.getActivity().startActivity(intent)
                    return true
                }
                // PDF URLs (UrlSource.isPdfUrl) open through an external VIEW intent instead of
                // this WebView.
                if (UrlSource.isPdfUrl(url)) {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    callback.getActivity().startActivity(intent)
                    return true
                } else if (url.startsWith("scbeasy:")) {
                    try {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse(url)
                        callback.getActivity().startActivity(intent)
                    } catch (e: Exception) {
                        // the link is consumed even when no app can open it
                    }
                    return true
                }
            } catch (e: Throwable) {
                return true
            }
            // Everything else, http and https included, gets the default handling, which lets this
            // WebView load it.
            return super.shouldOverrideUrlLoading(webView, url)
        }
    }
}
