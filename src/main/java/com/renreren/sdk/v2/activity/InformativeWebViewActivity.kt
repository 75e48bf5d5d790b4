/*
 * Shows one web page, given by URL, inside a WebView with a progress bar and an action bar whose
 * action closes the screen. Callers start it through launch, which stores the URL in the intent
 * under KEY_URL, and the lazy url property reads it back on first use. setupViews binds the views,
 * finishes at once when the URL is null or empty, and otherwise attaches the bridge clients, turns
 * on JavaScript and loads the page. Load progress arrives through onProgressChanged from the
 * callback interface, while the other callbacks do nothing.
 */
package com.renreren.sdk.v2.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import core.ColorRes
import core.LayoutRes
import app.renreren.ViewIds
import app.ui.statusbar.BaseStatusBarActivity
import com.renreren.sdk.v2.activity.view.RenreRenActionBar
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import webview.BridgeWebChromeClient
import webview.BridgeWebViewClient
import webview.WebViewCallback

class InformativeWebViewActivity : BaseStatusBarActivity(), RenreRenActionBar.ActionListener, WebViewCallback {
    /**
     * Read lazily, so the intent is consulted only when setupViews first needs it; it is null when
     * the extra was never set.
     */
    private val url: String? by lazy {
        intent.getStringExtra(KEY_URL)
    }

    /**
     * Both clients get this activity as their WebViewCallback, so page events come back through
     * the overrides below.
     */
    private val webViewClient = BridgeWebViewClient(this)
    private val chromeClient = BridgeWebChromeClient(this)

    private lateinit var actionBar: RenreRenActionBar
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    override fun getLayoutId(): Int {
        return LayoutRes.activity_informative_web_view
    }

    override fun getStatusBarColorId(): Int {
        return ColorRes.status_bar_blue
    }

    override fun getView(): View {
        return webView
    }

    override fun onPageLoaded(view: WebView?, url: String?) {

    }

    override fun setLoading(loading: Boolean) {

    }

    override fun setError(error: Boolean) {

    }

    override fun onDataReceived(action: String, data: String) {

    }

    /**
     * Example: a progress of 40 shows the bar at 40, and 100 hides it; a later value below 100
     * makes it visible again.
     */
    override fun onProgressChanged(progress: Int) {
        progressBar.progress = progress

        progressBar.visibility = if (progress == 100) View.GONE else View.VISIBLE
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        actionBar = findViewById<View>(ViewIds.actionBar) as RenreRenActionBar
        actionBar.setListener(this)

        progressBar = findViewById<View>(ViewIds.progressBar) as ProgressBar

        // A missing or empty URL ends the activity before webView is assigned and before any page
        // is loaded.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        webView = findViewById<View>(ViewIds.webView) as WebView
        webView!!.webViewClient = webViewClient
        webView!!.webChromeClient = chromeClient

        val settings = webView!!.settings
        // The loaded page relies on script, so JavaScript is switched on before loadUrl rather
        // than after.
        settings.javaScriptEnabled = true

        webView!!.loadUrl(url)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onActionClick() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    companion object {
        private const val KEY_URL = "key_url"

        /**
         * Starts the activity without asking for a result, so the caller gets nothing back when
         * the page is closed.
         */
        @JvmStatic
        fun launch(activity: BaseStatusBarActivity, url: String) {
            val informativeUrlIntent = Intent(activity,
                    InformativeWebViewActivity::class.java)
            informativeUrlIntent.putExtra(KEY_URL, url)

            activity.startActivity(informativeUrlIntent)
        }
    }
}
