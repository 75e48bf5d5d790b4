/*
 * Wraps a WebView in a swipe-to-refresh frame with a progress wheel and an error view, and ties it
 * to a settings helper, a web client provider, a chrome client controller and an optional
 * WebViewBridge. Construction inflates the layout and creates those helpers. attach then builds
 * the swipe controller, installs the clients and loads the URL source's viewable URL, so the
 * refresh and loading calls depend on attach having run. Outgoing messages are JSON envelopes
 * escaped into a call on the page's WebViewJavascriptBridge object and evaluated on the main
 * thread. Retry and pull-to-refresh both prefer the previous URL and fall back to the source URL.
 */
package app.resources

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.web.view.LiveChatSettings
import app.web.view.SwipeRefreshController
import app.web.view.WebClientProvider
import app.web.view.WebViewController
import com.google.gson.JsonObject
import com.pnikosis.materialishprogress.ProgressWheel
import com.dalveren.sz.livechatcontainer.R
import com.dalveren.sz.livechatcontainer.WebPageErrorView
import com.dalveren.sz.livechatcontainer.manager.webviewfilepicker.IPermissionProvider
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

/**
 * Frame holding a WebView, progress wheel and error view in a swipe-refresh layout. The order is
 * build, optional setters, attach(urlSource), then resume and pause, which forward to the
 * bridge.
 */
class LiveChatWebView private constructor(private val activity: Activity,
                      viewConfig: ViewConfig?,
                      private var webView: WebView?,
                      private var cookiesEnabled: String?,
                      private var zoomEnabled: String?,
                      private var cacheEnabled: String?,
                      private var domStorageEnabled: String?,
                      private var mixedContentEnabled: String?,
                      private var javaScriptEnabled: String?) : FrameLayout(activity), SwipeRefreshLayout.OnRefreshListener, ActivityProvider {
    /**
     * Set by attach; it is the fallback target when retry or refresh has no previous URL.
     */
    private var urlSource: UrlSource? = null
    private var loadListener: LoadListener? = null
    /**
     * Optional. It gets onWebViewReady during attach only if it was set before attach, and resume
     * and pause are forwarded to it.
     */
    private var bridge: WebViewBridge? = null
    private lateinit var viewRoot: FrameLayout
    private lateinit var progressBar: ProgressWheel
    var mUserAgent: String? = null
    /**
     * Holds the effective reload flag: the requested value ANDed with refreshAllowed.
     */
    private var reloadEnabled = false
    /**
     * When true, resume re-adds the WebView to viewRoot and then clears the flag.
     */
    private var webViewDetached = false
    /**
     * Cleared by disableSwipeRefresh. Once false, swipe refresh stays off through both
     * setShouldEnableReload and attach.
     */
    private var refreshAllowed: Boolean = true
    /**
     * When false, showLoading still notifies the listener but leaves the wheel hidden.
     */
    private var progressEnabled: Boolean = true

    /**
     * Preferred retry target while the WebView shows about:blank, read by both the error view's
     * retry and onRefresh.
     */
    var mPreviousUrl: String? = null
    /**
     * Created in attach, so showLoading, hideLoading and setShouldEnableReload need attach to have
     * run; before that, reading this lateinit property throws.
     */
    private lateinit var swipeRefreshManager: SwipeRefreshController
    lateinit var mErrorView: WebPageErrorView
    /**
     * Replaced with a new empty list on each attach.
     */
    lateinit var mDialogs: MutableList<Dialog>
    private lateinit var webViewSettingManager: LiveChatSettings
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var webViewClientManager: WebClientProvider
    private lateinit var webPopupManager: WebViewController

    /**
     * Receives a load-started call from showLoading and a load-finished call from hideLoading.
     */
    interface LoadListener {
        fun onLoadFinished()
        fun onLoadError()
        fun onLoadStarted()
    }

    /**
     * Writes the same field as setLoadListener, but also accepts null to remove the listener.
     */
    fun setMLoadListener(mLoadListener: LoadListener?) {
        this.loadListener = mLoadListener
    }

    fun getMLoadListener(): LoadListener? {
        return this.loadListener
    }

    init {
        // The layout must be inflated into this frame before initView, which looks up the error
        // view, root and swipe container by id.
        View.inflate(activity, R.layout.web_page_layout, this)
        this.initView(activity.applicationContext)
    }

    fun setLoadListener(loadListener: LoadListener) {
        this.loadListener = loadListener
    }

    fun setBridge(bridge: WebViewBridge) {
        this.bridge = bridge
    }

    override fun getActivity(): Activity {
        return this.activity
    }

    fun getView(): WebView? {
        return this.webView
    }

    /**
     * Embeds the message in a single-quoted JavaScript string passed to
     * WebViewJavascriptBridge._handleMessageFromObjC; the call runs only if that object exists on
     * the page.
     */
    fun dispatchMessage(message: String) {
        var message = message
        // Backslashes are doubled before quotes are escaped, because the reverse order would
        // double the backslashes added for quotes. For example, it's becomes it\'s and a\b becomes
        // a\\b.
        message = message.replace("\\", "\\\\")
        message = message.replace("'", "\\\'")
        val js = String.format(Locale.ENGLISH, "if(typeof(WebViewJavascriptBridge) != 'undefined'){WebViewJavascriptBridge._handleMessageFromObjC('%s');}", message)
        runScript(js)
    }

    /**
     * Only records the flag; it takes effect at the next attach or setShouldEnableReload.
     */
    fun disableSwipeRefresh() {
        this.refreshAllowed = false
    }

    /**
     * Turning progress off also stops and hides a wheel that is already spinning; turning it on
     * shows nothing until the next showLoading.
     */
    fun setProgressEnabled(progressEnabled: Boolean) {
        this.progressEnabled = progressEnabled
        if (!progressEnabled) {
            this.progressBar.stopSpinning()
            this.progressBar.setVisibility(View.GONE)
        }
    }

    /**
     * Null or empty scripts are dropped.
     */
    fun runScript(script: String?) {
        if (TextUtils.isEmpty(script)) {
            return
        }

        // The script is run on the main thread; from other threads it is posted there
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script)
        } else {
            // If getInstance returns null, the ?. call skips posting and the script never runs.
            LiveChatAnalytics.getInstance()?.post(Runnable { evaluateJavascript(script) })
        }
    }

    /**
     * Same thread rule as runScript, for any work: run it now on the main thread, otherwise hand
     * it to LiveChatAnalytics's post.
     */
    fun postOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            LiveChatAnalytics.getInstance()?.post(runnable)
        }
    }

    /**
     * Used by initView when the builder supplied no WebView; it replaces the reference but does
     * not add the view to the layout.
     */
    fun createWebView() {
        webView = WebView(activity)
    }

    /**
     * Notifies the listener first, then hides both the wheel and the swipe spinner; this needs
     * attach to have created swipeRefreshManager.
     */
    fun hideLoading() {
        if (this.loadListener != null) {
            this.loadListener!!.onLoadFinished()
        }
        progressBar.setVisibility(View.GONE)
        swipeRefreshManager.stopRefreshing()
        progressBar.stopSpinning()
    }

    fun isReloadEnabled(): Boolean {
        return this.reloadEnabled
    }

    fun setShouldEnableReload(reloadEnabled: Boolean) {
        // Example: requesting true after disableSwipeRefresh stores false, so the swipe controller
        // is told to stay disabled.
        this.reloadEnabled = reloadEnabled && this.refreshAllowed
        swipeRefreshManager.updateRefreshEnabled(this.reloadEnabled)
    }

    /**
     * Runs from init, so it sees only constructor values; the settings copied here come from
     * build, not from later setters.
     */
    private fun initView(context: Context) {
        Log.d("livechat", "initview")
        this.mErrorView = findViewById(R.id.error)
        this.viewRoot = findViewById(R.id.webview_root)
        this.swipeRefreshLayout = findViewById(R.id.swipe_container)
        if (this.webView == null) {
            this.createWebView()
        }
        // The WebView is added before the progress wheel, so the wheel, added later to the same
        // FrameLayout, draws on top of it.
        viewRoot.addView(this.webView)
        // Inflated with no parent, so it has to be added to viewRoot explicitly below.
        this.progressBar = FrameLayout.inflate(context, R.layout.default_livechat_progress_wheel, null) as ProgressWheel
        if (!progressEnabled) {
            this.progressBar.stopSpinning()
            this.progressBar.setVisibility(View.GONE)
        }
        viewRoot.addView(this.progressBar)
        webViewSettingManager = LiveChatSettings()
        // Each non-null constructor string is copied into the LiveChatSettings field assigned on
        // the line below; a null leaves that field at its default.
        if (cookiesEnabled != null) {

            webViewSettingManager.locale = cookiesEnabled!!

        }

        if (zoomEnabled != null) {

            webViewSettingManager.version = zoomEnabled!!

        }

        if (cacheEnabled != null) {

            webViewSettingManager.appVersion = cacheEnabled!!

        }

        if (domStorageEnabled != null) {
            webViewSettingManager.rnVersion = domStorageEnabled!!

        }
        if (mixedContentEnabled != null) {
            webViewSettingManager.liveChatVersion = mixedContentEnabled!!

        }
        if (javaScriptEnabled != null) {
            webViewSettingManager.userAgentExtra = javaScriptEnabled!!

        }
        // All three helpers receive this view as their host here, before attach and
        // configureWebView use them.
        webViewSettingManager.setHost(this)
        webViewClientManager = WebClientProvider()
        webViewClientManager.setHost(this)
        this.webPopupManager = WebViewController()
        this.webPopupManager.setHost(this)
        if (this.isInEditMode) {
            return
        }
    }

    /**
     * Must follow build and any setBridge call. It prepares swipe refresh and the retry button,
     * then configures the WebView and loads the source's viewable URL.
     */
    fun attach(urlSource: UrlSource) {
        Log.d("livechat", "attach webview")
        this.mDialogs = ArrayList()
        if (this.bridge != null) {
            // webView is non-null here because initView created one if the builder gave none.
            this.bridge!!.onWebViewReady(this.webView!!)
        }
        this.swipeRefreshManager = SwipeRefreshController(this.swipeRefreshLayout)
        this.swipeRefreshManager.setHost(this)
        // Applies an earlier disableSwipeRefresh, since the controller did not exist when that
        // flag was set.
        if (!this.refreshAllowed) {
            this.swipeRefreshManager.updateRefreshEnabled(false)
        }
        this.mErrorView.setOnRetryClickListener(View.OnClickListener {
            // Retry target is mPreviousUrl if the page is about:blank and a previous URL is
            // recorded, else the source's viewable URL. Example: on about:blank with mPreviousUrl
            // empty, it loads urlSource.getViewableUrl().
            var retryUrl = if ("about:blank" == webView?.getUrl() && !TextUtils.isEmpty(mPreviousUrl)) {
                mPreviousUrl
            } else {
                ""
            }
            if (TextUtils.isEmpty(retryUrl)) {
                retryUrl = this@LiveChatWebView.urlSource?.getViewableUrl()
            }
            // Shows the wheel and swaps the error view for the WebView before the load starts.
            showLoading()
            webView?.setVisibility(View.VISIBLE)
            mErrorView.setVisibility(View.GONE)
            if (retryUrl != null) {
                webView?.loadUrl(retryUrl)
            }
        })
        // Must be stored before configureWebView, which reads it to choose the URL to load.
        this.urlSource = urlSource
        this.urlSource!!.getCachedUrl()
        this.configureWebView(true)
    }

    /**
     * Settings are applied and both clients installed before loadUrl, so the first load already
     * goes through them.
     */
    private fun configureWebView(shouldReload: Boolean) {
        webViewSettingManager.applySettings()
        webView?.setWebViewClient(webViewClientManager.createWebViewClient()!!)
        webView?.setWebChromeClient(webPopupManager.createChromeClient())
        if (shouldReload) {
            if (urlSource != null) {
                webView?.loadUrl(urlSource!!.getViewableUrl())
            }
        }
    }

    fun showLoading() {
        // A pull-to-refresh already shows its own spinner, so this returns without firing
        // onLoadStarted or starting the wheel.
        if (swipeRefreshManager.isRefreshing) {
            return
        }
        if (this.loadListener != null) {
            this.loadListener!!.onLoadStarted()
        }
        if (progressEnabled) {
            this.progressBar.setVisibility(View.VISIBLE)
            this.progressBar.spin()
        }
    }

    /**
     * Both file-picker calls go through webPopupManager, which initView creates, so they work
     * right after build.
     */
    fun setPermissionProvider(permissionProvider: IPermissionProvider) {
        this.webPopupManager.filePicker.setPermissionProvider(permissionProvider)
    }

    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?) {
        this.webPopupManager.filePicker.picker.onActivityResult(activity, requestCode, resultCode, intent)
    }

    /**
     * URLEncoder uses form encoding and turns spaces into '+'; those become %20 so JavaScript's
     * decodeURIComponent restores spaces. A literal '+' is already encoded as %2B, so it is
     * unaffected. Example: a b+c becomes a%20b%2Bc.
     */
    fun encodeUrl(url: String?): String {
        var encoded: String? = url
        try {
            encoded = URLEncoder.encode(url, "UTF-8")
        } catch (ex: UnsupportedEncodingException) {
            encoded = URLEncoder.encode(url)
        }
        return encoded!!.replace("+", "%20")
    }

    /**
     * Wraps data in an envelope such as {"handlerName":"ready","data":{...}} and sends it through
     * dispatchMessage.
     */
    fun callHandler(handlerName: String, data: JsonObject) {
        val root = JsonObject()
        root.addProperty("handlerName", handlerName)
        root.add("data", data)
        val message = root.toString()
        dispatchMessage(message)
    }

    /**
     * Restores the WebView at full size when it is flagged detached, clears the flag, then
     * forwards to the bridge if one is set.
     */
    fun resume() {
        if (this.webViewDetached) {
            this.viewRoot.addView(this.webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        this.webViewDetached = false
        if (bridge != null) {
            bridge!!.onResume()
        }
    }

    fun pause() {
        if (bridge != null) {
            bridge!!.onPause()
        }
    }

    fun evaluateJavascript(script: String?) {
        // API 19 and newer evaluate the script directly with no result callback; older versions
        // load a javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView?.evaluateJavascript(script, null)
        } else {
            var init = script
            // A leading javascript: prefix is stripped, since the wrapper below adds its own.
            if (script != null && script.startsWith("javascript:")) {
                init = script.substring("javascript:".length)
            }
            // Percent-encoding keeps quotes, newlines and other characters from breaking the URL
            // or the double-quoted literal, and decodeURIComponent restores the exact script
            // before eval. Example: alert(1) loads
            // javascript:eval(decodeURIComponent("alert%281%29")).
            val wvScript = encodeUrl(init)
            webView?.loadUrl("javascript:eval(decodeURIComponent(\"$wvScript\"))")
        }
    }

    /**
     * Pull-to-refresh reloads a normal page. On about:blank it loads mPreviousUrl or else the
     * source's viewable URL, and swaps the error view for the WebView.
     */
    override fun onRefresh() {
        if ("about:blank" != webView?.getUrl()) {
            webView?.reload()
        } else {
            var retryUrl = if (!TextUtils.isEmpty(mPreviousUrl)) {
                mPreviousUrl
            } else {
                ""
            }
            if (TextUtils.isEmpty(retryUrl)) {
                // urlSource is set by attach, which also installs the swipe controller that
                // triggers this callback.
                retryUrl = urlSource!!.getViewableUrl()
            }
            webView?.setVisibility(View.VISIBLE)
            mErrorView.setVisibility(View.GONE)
            webView?.loadUrl(retryUrl!!)
        }
    }

    /**
     * Collects optional values for the constructor. Any value left null keeps its LiveChatSettings
     * default, and a null WebView makes initView create one.
     */
    class Builder(private val activity: Activity) {
        private var webView: WebView? = null
        private var viewConfig: ViewConfig? = null
        private var cookiesEnabled: String? = null
        private var zoomEnabled: String? = null
        private var cacheEnabled: String? = null
        private var domStorageEnabled: String? = null
        private var mixedContentEnabled: String? = null
        private var javaScriptEnabled: String? = null

        fun setWebView(webView: WebView): Builder {
            this.webView = webView
            return this
        }

        fun setCacheEnabled(enabled: String): Builder {
            this.cacheEnabled = enabled
            return this
        }

        fun setMixedContentEnabled(enabled: String): Builder {
            this.mixedContentEnabled = enabled
            return this
        }

        fun setJavaScriptEnabled(enabled: String): Builder {
            this.javaScriptEnabled = enabled
            return this
        }

        /**
         * Construction inflates and initializes the view at once; attach still has to be called to
         * load anything.
         */
        fun build(): LiveChatWebView {
            return LiveChatWebView(activity, viewConfig, webView, cookiesEnabled, zoomEnabled, cacheEnabled, domStorageEnabled, mixedContentEnabled, javaScriptEnabled)
        }
    }
}
