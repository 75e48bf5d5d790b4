/*
 * Provides a base web activity that hosts one WebView under an app bar inside a swipe-to-refresh
 * container, and leaves the content and hooks to subclasses. onCreate inflates the layout and
 * configures the WebView and its clients. It then calls the bridge hooks, then prepareData, then
 * render, so subclasses set url, html or pageTitle in prepareData before render reads them. The
 * WebViewClient ties page loading to the refresh spinner and injects provideJavascriptCode each
 * time a page finishes. Pulling to refresh reloads through render.
 */
package com.dalveren.foody.driver.helpcenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.log3.LogManager
import bridge.typed.BridgeManager
import com.dalveren.foody.driver.aop.AOPHelper
import vn.foody.delivery.R

abstract class FdWebActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        @JvmStatic
        val KEY_ORDER_CODE = "orderCode"
        @JvmStatic
        val KEY_ORDER_TYPE = "orderType"
    }

    private val tag = "FdWebActivity"

    protected var pageTitle: String? = null
    protected var url: String? = null
    protected var html: String? = null

    protected var webView: WebView? = null
    private var tvTitle: TextView? = null
    private var layoutRefresh: SwipeRefreshLayout? = null

    protected var isAppBarVisible = true

    protected abstract fun prepareData()

    protected fun evaluateJavascript(script : String, resultCallback: ValueCallback<String>? = null) {
        webView?.evaluateJavascript(script, resultCallback)
    }

    protected fun canGoBack(): Boolean = webView?.canGoBack() ?: false

    protected fun goBack() {
        webView?.goBack()
    }

    /**
     * The injected script runs on every onPageFinished, including reloads, so the page gets its
     * data again after each refresh.
     */
    protected open fun initWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                setProgressVisible(false)
                provideJavascriptCode()?.let {
                    evaluateJavascript(it)
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                setProgressVisible(true)
            }
        }
    }

    protected open fun initWebChromeClient(): WebChromeClient? = null

    protected open fun provideJavascriptBridge(): Pair<Any, String>? = null

    protected open fun provideJavascriptCode(): String? = null

    protected open fun isPullToRefreshEnabled(): Boolean = true

    protected open fun injectWebBridgeModule(): BridgeManager? = null

    @SuppressLint("JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing layout resource is logged and the activity is finished through AOPHelper. Any
        // other inflation failure is logged and finish is called. Both cases return before the
        // view lookups below, which need the layout.
        try {
            try {
                setContentView(R.layout.fd_activity_web)
            } catch (t: Resources.NotFoundException) {
                AOPHelper.logException(t)
                AOPHelper.safelyFinishActivity(this)
                return
            }
        } catch (t: Throwable) {
            LogManager.logInfo(tag) {
                "onCreate: ${t.message}"
            }
            finish()
            return
        }
        resetLanguage()
        findViewById<View>(R.id.appbar_layout).visibility = if (isAppBarVisible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.iv_app_bar_back).setOnClickListener { finish() }
        tvTitle = findViewById(R.id.tv_app_bar_title)
        tvTitle?.maxLines = 2
        tvTitle?.ellipsize = TextUtils.TruncateAt.END

        layoutRefresh = findViewById(R.id.swipe_container)
        // The subclass override is read once here and decides whether the swipe gesture is
        // enabled; the listener is attached either way.
        layoutRefresh?.isEnabled = isPullToRefreshEnabled()
        layoutRefresh?.setOnRefreshListener(this)

        webView = findViewById<WebView>(R.id.web_view)?.also { webView ->
            val webSettings = webView.settings
            // Subclasses can change the user agent through customUserAgent; the default returns it
            // unchanged.
            webSettings.userAgentString = customUserAgent(webSettings.userAgentString)
            webSettings.savePassword = false
            // JavaScript, DOM storage and a private database directory are enabled for the hosted
            // pages. File access, file-URL cross access and mixed HTTP content are turned off.
            webSettings.javaScriptEnabled = true
            webSettings.allowContentAccess = true
            webSettings.databaseEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.databasePath = getDir("database", Context.MODE_PRIVATE).path
            webSettings.allowFileAccess = false
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            webView.webViewClient = initWebViewClient()
            webView.webChromeClient = initWebChromeClient()

            // The bridge object is exposed to page scripts under the name in the pair's second
            // element. The help center uses HelpCenterJsBridge under ReactNativeWebView.
            provideJavascriptBridge()?.let {
                webView.addJavascriptInterface(it.first, it.second)
            }

            (injectWebBridgeModule())?.attach(webView)
        }

        // Runs after the WebView setup and before render, which loads whatever url or html this
        // step set.
        prepareData()

        render()
    }

    open fun customUserAgent(origin: String?) : String? = origin

    override fun onDestroy() {
        resetLanguage()
        super.onDestroy()
    }

    private fun resetLanguage() {
    }

    override fun onRefresh() {
        render()
    }

    protected open fun render() {
        tvTitle?.text = pageTitle ?: ""
        // A url takes priority over html. Each load appends showheader=false, so a url such as
        // path?x=1 is loaded as path?x=1&showheader=false.
        if (!url.isNullOrBlank()) {
            val uriBuilder = Uri.parse(url).buildUpon()
                .appendQueryParameter("showheader", "false")
            webView?.loadUrl(uriBuilder.toString())
        } else {
            // HTML is loaded with no base URL, so relative links in it have nothing to resolve
            // against. A null or empty html leaves the WebView unchanged.
            html?.let {
                if (it.isNotEmpty()) {
                    webView?.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
                }
            }
        }
    }

    /**
     * The refresh container's spinner also serves as the page-loading indicator, shown from page
     * start until page finish.
     */
    protected fun setProgressVisible(visible: Boolean) {
        layoutRefresh?.isRefreshing = visible
    }

}
