/*
 * Wraps WebView so that a bridge of modules from the hybrid config is built and attached during
 * construction, and client events are fanned out to listeners registered in mWebViewCallbacks.
 * Loads and reloads first pass a URL check; a rejected URL never reaches WebView and is reported
 * to listeners as error -1. A load first sets the network service's common cookies and only then
 * calls super.loadUrl on the main dispatcher. File chooser requests create a WebViewFilePicker,
 * which onActivityResult later feeds with the picked result, together with the bridge.
 */
package com.dalveren.android.hybrid.webview

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.autofill.AutofillValue
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import bridge.typed.BridgeManager
import bridge.typed.WebRequest
import com.dalveren.android.network.service.INetworkService
import app.concurrent.HandlerDispatchers
import app.resources3.HybridConfigHolder
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.webview.client.HybridTitleBarHost
import app.webview.client.WebViewEvents

open class CustomWebView : WebView {

    var mWebBridge: BridgeManager? = null

    var decoratorProvider: HybridTitleBarHost? = null

    private var filePicker: WebViewFilePicker? = null

    private var activity: Activity? = null

    /**
     * Filled by initBridge with each module keyed by its tag; a module whose tag repeats an
     * earlier one replaces that entry here.
     */
    private val bridgeMap = HashMap<String, WebRequest<*, *>>()

    /**
     * Registration order matters: shouldOverrideUrlLoading asks listeners in this order and stops
     * at the first that returns true.
     */
    val mWebViewCallbacks = mutableListOf<WebViewEvents>()

    constructor(context: Context) : this(context, null as AttributeSet?)

    /**
     * The delegated constructor has already run setUp when activity is assigned, so it is still
     * null during setUp; only resolveActivity reads it later.
     */
    constructor(context: Context, activity: Activity?) : this(context, null as AttributeSet?) {
        this.activity = activity
    }

    /**
     * The other two constructors delegate here, so setUp runs once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp()
    }

    /**
     * Only IllegalStateException is caught; any other exception still propagates to the caller.
     */
    override fun autofill(values: SparseArray<AutofillValue>) {
        try {
            super.autofill(values)
        } catch (e: IllegalStateException) {
            // Autofill may throw; log and report it instead of crashing.
            LogManager.logInfo("CustomWebView") { "auto fill failed. ${e.message}" }
            GlobalErrorReporter.report(e)
        }
    }

    override fun autofill(value: AutofillValue?) {
        try {
            super.autofill(value)
        } catch (e: IllegalStateException) {
            // Autofill may throw; log and report it instead of crashing.
            LogManager.logInfo("CustomWebView") { "auto fill failed. ${e.message}" }
            GlobalErrorReporter.report(e)
        }
    }

    /**
     * Duplicates are detected with equals, so registering the same listener twice keeps one entry.
     */
    fun addWebViewCallback(callback: WebViewEvents) {
        if (!mWebViewCallbacks.contains(callback)) {
            mWebViewCallbacks.add(callback)
        }
    }

    fun hasBridge(bridgeName: String): Boolean {
        return bridgeMap.containsKey(bridgeName)
    }

    /**
     * Launched on the main dispatcher so any thread may call it; the script runs later, and its
     * result is discarded because no callback is given.
     */
    fun evaluateJs(javascript: String) {
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            evaluateJavascript(javascript, null)
        }
    }

    fun setUp() {
        // Remote debugging is turned on only if the app is debuggable and in the foreground when
        // this view is set up.
        if (AppContextHolder.isForeground &&
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            setWebContentsDebuggingEnabled(true)
        }
        webViewClient = CustomWebViewClient()
        webChromeClient = CustomWebChromeClient()
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Remove JavaScript interfaces injected by the system.
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")

        settings.apply {
            // Example: default UA "Mozilla/5.0 ..." and name "X" give "Mozilla/5.0 ... X", then
            // modifyUserAgent may rewrite it; a blank name leaves the default UA untouched.
            val uaSuffix = HybridConfigHolder.config.appSettingInfo.getName()
            if (uaSuffix.isNotBlank()) {
                val uaStr = modifyUserAgent("$userAgentString $uaSuffix")
                userAgentString = uaStr
            }
            savePassword = false
            javaScriptEnabled = true
            allowContentAccess = true

            // Support database and DOM Storage.
            databaseEnabled = true
            domStorageEnabled = true
            databasePath = context.getDir("database", Context.MODE_PRIVATE).path

            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        // Runs last, after the settings, and still inside construction, so a subclass override
        // executes before that subclass's own property initializers.
        initBridge()
    }

    /**
     * False for null or blank input or when the config's urlChecker does not enable the URL; each
     * rejection logs its reason.
     */
    fun isUrlValid(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            LogManager.logInfo("hybrid") { "load url failed because url is null or blank." }
            return false
        }
        return if (!HybridConfigHolder.config.urlChecker.isEnabled(url)) {
            LogManager.logInfo("hybrid") { "load url failed because url is in black list." }
            false
        } else true
    }

    fun forEachCallback(block: (WebViewEvents) -> Unit) =
        mWebViewCallbacks.forEach { block(it) }

    /**
     * filePicker stays null until a file chooser has been opened, so before that only the bridge
     * sees the result.
     */
    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        mWebBridge?.onActivityResult(activity, requestCode, resultCode, data)
        filePicker?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The bridge gets first claim, then page history; false tells the caller that nothing here
     * consumed the back press.
     */
    open fun handleBack(): Boolean {
        return when {
            mWebBridge?.handleBack() == true -> true
            canGoBack() -> {
                goBack()
                true
            }
            else -> false
        }
    }

    /**
     * The load is asynchronous: this returns before super.loadUrl runs, because the cookies are
     * set first on the immediate dispatcher.
     */
    override fun loadUrl(url: String) {
        if (isUrlValid(url)) {
            LogManager.logDebug("hybrid") { "start to load url. url = $url" }
            GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                // Set the common cookies before loading on the main thread.
                SpearServiceLoader.getService(INetworkService::class.java)?.setCommonCookies(url)
                withContext(HandlerDispatchers.mainDispatcher) {
                    super.loadUrl(url)
                }
            }
        } else {
            // -1 marks a URL refused by isUrlValid, not a WebView network error.
            forEachCallback { it.onReceivedError(this@CustomWebView, -1, "url is not validate", url) }
        }
    }

    fun release() {
        mWebBridge?.release()
    }

    /**
     * Each module built from the config is added to the bridge and recorded in bridgeMap, so
     * hasBridge can answer by tag; the built bridge is then attached to this view.
     */
    open fun initBridge() {
        val builder = BridgeManager.Builder()
        HybridConfigHolder.config.moduleProvider.createModules(context).forEach {
            builder.addModule(it)
            bridgeMap[it.tag] = it
        }
        mWebBridge = builder.build().also {
            it.attach(this)
        }
    }

    override fun onPause() {
        super.onPause()
        mWebBridge?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebBridge?.onResume()
    }

    override fun reload() {
        // Checks the current url property; if it is null, listeners get the error with a null URL.
        if (isUrlValid(url)) {
            LogManager.logDebug("hybrid") { "start to load url. url = $url" }
            super.reload()
        } else {
            forEachCallback { it.onReceivedError(this@CustomWebView, -1, "url is not validate", url) }
        }
    }

    /**
     * Identity by default; setUp applies it only when a suffix was appended.
     */
    open fun modifyUserAgent(uaStr: String): String {
        return uaStr
    }

    inner class CustomWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            forEachCallback { it.onPageFinished(view, url) }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            forEachCallback { it.onPageStarted(view, url, favicon) }
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            forEachCallback { it.onReceivedError(view, errorCode, description, failingUrl) }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returns true as soon as one listener claims the URL, so later listeners are not
            // asked.
            mWebViewCallbacks.forEach {
                if (it.shouldOverrideUrlLoading(view, url)) {
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // The request-based variant forwards the URL string so both variants share the
            // listener logic above.
            return shouldOverrideUrlLoading(view, request.url.toString())
        }
    }

    inner class CustomWebChromeClient : WebChromeClient() {

        /**
         * The view's context wins if it is an Activity; otherwise the activity passed to the
         * constructor is used.
         */
        fun resolveActivity(): Activity? =
            context as? Activity ?: activity

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            forEachCallback { it.onProgressChanged(view, newProgress) }
        }

        override fun onShowFileChooser(
            webView: WebView?,
            uploadMsg: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            // Without an activity the callback is answered with null so the page's request does
            // not stay pending; true is returned in both cases.
            resolveActivity()?.let {
                // Each request replaces filePicker, so onActivityResult reaches only the most
                // recent picker.
                filePicker = WebViewFilePicker(it).apply {
                    openFileChooser(uploadMsg)
                }
            } ?: uploadMsg?.onReceiveValue(null)
            return true
        }

        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>?,
            acceptType: String?,
            capture: String?
        ) {
            // Same flow for the single-Uri callback, using openFileChooserCompat instead.
            resolveActivity()?.let {
                filePicker = WebViewFilePicker(it).apply {
                    openFileChooserCompat(uploadMsg)
                }
            } ?: uploadMsg?.onReceiveValue(null)
        }
    }
}
