/*
 * Sets up the WebChromeClient for the hosted page. Pop-up windows the page opens get their own
 * WebView inside a dialog, and file chooser requests go to a WebViewFilePicker bound to the host's
 * activity. setHost must run before a chrome client is used, since it creates the dialog list and
 * the picker.
 */
package app.web.view

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.view.Window
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.resources.LiveChatWebView
import app.resources.R
import obdedor.WebChromeHandler
import obdedor.WebViewFilePicker

class WebViewController : WebHostBase() {
    /**
     * Set only when setHost finds an activity; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filePicker: WebViewFilePicker
        private set
    /**
     * Holds each pop-up dialog opened by onCreateWindow; replaced by an empty list on each
     * setHost.
     */
    private lateinit var dialogs: MutableList<Dialog>

    override fun setHost(host: LiveChatWebView) {
        super.setHost(host)
        this.dialogs = ArrayList()
        val activity = getActivity()
        if (activity != null) {
            this.filePicker = WebViewFilePicker(activity)
        }
    }

    /**
     * Null when no activity is available; otherwise the client is built on the activity's
     * application context.
     */
    fun createChromeClient(): WebChromeClient? {
        val activity = getActivity()
        return if (activity != null) {
            ChromeClient(activity.applicationContext)
        } else null
    }

    inner class ChromeClient(context: Context) : WebChromeHandler(context) {
        /**
         * Returning false refuses the new window, which happens when there is no activity or it is
         * finishing.
         */
        public override fun onCreateWindow(view: WebView?, dialog: Boolean, userGesture: Boolean, resultMsg: Message?): Boolean {
            val activity = this@WebViewController.getActivity() ?: return false

            if (activity is Activity && activity.isFinishing) {
                return false
            }

            val webViewDialog = Dialog(activity)
            webViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            webViewDialog.setContentView(R.layout.web_dialog_layout)
            webViewDialog.setCancelable(true)
            // The dialog is shown before its WebView is set up; the pop-up page loads into it only
            // after the transport below hands this WebView to the opener.
            webViewDialog.show()
            dialogs.add(webViewDialog)

            val webView = webViewDialog.findViewById<WebView>(R.id.webView)
            webView.overScrollMode = View.OVER_SCROLL_NEVER

            webView.settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = false
                useWideViewPort = false
                setSupportMultipleWindows(true)
                domStorageEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mediaPlaybackRequiresUserGesture = false
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }

            // The pop-up gets its own ChromeClient, so a window opened from inside it opens
            // another dialog in the same way.
            webView.webChromeClient = ChromeClient(activity.applicationContext)

            val closeButton = webViewDialog.findViewById<View>(R.id.cancel_btn)
            closeButton.setOnClickListener(DismissClickListener(webViewDialog, webView))

            webView.requestFocusFromTouch()
            // A plain WebViewClient keeps links in the pop-up loading inside it, without the URL
            // routing of BridgeWebViewClient.
            webView.webViewClient = WebViewClient()

            // The message from WebView carries a WebViewTransport; setting its webView and sending
            // the message hands the new window to the page that asked for it.
            val transport = resultMsg!!.obj as WebView.WebViewTransport
            transport.webView = webView
            resultMsg.sendToTarget()

            return true
        }

        @TargetApi(21)
        public override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            val activity = this@WebViewController.getActivity()
            if (activity == null || activity.isFinishing) {
                return false
            }

            // Uses the picker created in setHost and passes the request's accept types through
            // unchanged.
            val picker = this@WebViewController.filePicker
            val acceptTypes = fileChooserParams.acceptTypes
            picker.onShowFileChooser(filePathCallback, acceptTypes)
            return true
        }

        /**
         * The older openFileChooser overloads pass the accept type straight to the picker; the
         * one-argument form below passes an empty string instead.
         */
        public override fun openFileChooser(valueCallback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
            val activity = this@WebViewController.getActivity()
            if (activity == null || activity.isFinishing) {
                return
            }

            val picker = this@WebViewController.filePicker
            picker.openFileChooser(valueCallback, acceptType!!)
        }

        public fun openFileChooser(valueCallback: ValueCallback<Uri>?) {
            val activity = this@WebViewController.getActivity()
            if (activity == null || activity.isFinishing) {
                return
            }

            this@WebViewController.filePicker.openFileChooser(valueCallback, "")
        }
    }
}
