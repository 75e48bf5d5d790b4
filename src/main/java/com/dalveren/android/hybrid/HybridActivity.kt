package com.dalveren.android.hybrid

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.hybrid.HybridActivityObserver
import app.resources3.HybridConfigHolder
import app.titlebar.TitleBarInfo
import app.view.overlay.OverlayView
import app.view2.ViewContract
import app.view3.ContainerView
import app.webview.client.HybridTitleBarHost
import app.webview.client.WebViewEvents
import com.dalveren.android.hybrid.webview.CustomWebView

/**
 * The app's base web page: a title bar over a CustomWebView with a progress and an error overlay,
 * all made by HybridConfigHolder.config's UI factory. It opens the "url" extra, binds the
 * "titleBar" extra (a TitleBarInfo) to the title bar, and asks the config's interceptors about
 * every URL the page navigates to.
 */
open class HybridActivity : AppCompatActivity(), WebViewEvents, HybridTitleBarHost {

    var mWebView: CustomWebView? = null

    private lateinit var titleBar: ContainerView
    private lateinit var progressView: ViewContract
    private lateinit var errorView: OverlayView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = HybridConfigHolder.config.uiFactory
        // The dynamic title bar stays hidden until a titleBar extra or the page's configurePage
        // gives it content; the progress bar is visible, and a failed load shows the network
        // error view.
        titleBar = factory.createViewComponent(this, 2)
        progressView = factory.createRenderer(this, 1)
        errorView = factory.createLayoutManager(this, 2)

        val webView = mWebView ?: createWebView(this).also { mWebView = it }
        webView.decoratorProvider = this
        webView.addWebViewCallback(this)

        val content = FrameLayout(this)
        content.addView(webView, ViewGroup.LayoutParams(MATCH, MATCH))
        progressView.getView()?.let { content.addView(it, ViewGroup.LayoutParams(MATCH, WRAP)) }
        errorView.getView()?.let { content.addView(it, ViewGroup.LayoutParams(MATCH, MATCH)) }
        errorView.hide()

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        titleBar.getView()?.let { root.addView(it, LinearLayout.LayoutParams(MATCH, WRAP)) }
        root.addView(content, LinearLayout.LayoutParams(MATCH, 0, 1f))
        setContentView(root)

        listOf<HybridActivityObserver>(titleBar, progressView, errorView).forEach {
            it.attachActivity(this)
            lifecycle.addObserver(it)
        }
        intent?.getParcelableExtra<TitleBarInfo>("titleBar")?.let { titleBar.bindModel(it) }
        intent?.getStringExtra("url")?.let { loadUrl(it) }
    }

    /**
     * Subclasses may hand in their own (or a pooled) web view.
     */
    open fun createWebView(context: Context): CustomWebView = CustomWebView(context)

    open fun loadUrl(url: String) {
        mWebView?.loadUrl(url)
    }

    /**
     * Reloads the current page, or the "url" extra when nothing has loaded yet (as after an
     * invalid first URL).
     */
    fun reloadUrl() {
        errorView.hide()
        val webView = mWebView ?: return
        val current = webView.url
        if (current.isNullOrBlank()) {
            intent?.getStringExtra("url")?.let { loadUrl(it) }
        } else {
            webView.reload()
        }
    }

    fun hasModule(moduleName: String): Boolean = mWebView?.hasBridge(moduleName) == true

    override fun getHybridTitleBar(): ContainerView = titleBar

    override fun onBackPressed() {
        // The page (its bridge, then its history) consumes back first.
        if (mWebView?.handleBack() == true) return
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mWebView?.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun onPause() {
        mWebView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mWebView?.let {
            it.release()
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        mWebView = null
        super.onDestroy()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progressView.setScale(newProgress / 100f)
        if (newProgress >= 100) progressView.release()
    }

    /**
     * The first of the config's interceptors that takes the URL (tel:, market:, a deep link, ...)
     * ends its loading in this page.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return HybridConfigHolder.config.interceptors?.any { it.check(this, url) } == true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        progressView.refresh()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        progressView.release()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        progressView.release()
        errorView.setVisibility(View.VISIBLE)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
