/*
 * Shows the chat web page named by the url intent extra inside a translucent activity, bridged to
 * the chat SDK. onCreate builds the web view first, then the bridge, which needs that web view,
 * then attaches the page. Over the page it lays an invisible full-screen mask that closes the
 * activity on tap until loading finishes. Pause and resume are passed on to the web view, and each
 * lifecycle phase is reported to ActivityLifecycleManager around the super call.
 */
package com.dalveren.sz.library.livechat.bridgeprovider.livechatfeedbackshow

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.common.framework.sp.SafelySpManager
import app.livechat.sdk.LiveChatManager
import permission.PermissionManager
import permission.PermissionStore
import app.resources.LiveChatWebView
import webview.R
import app.resources.UrlSource
import app.resources.WebViewBridge

class TransparentActivity : FragmentActivity() {

    private var webView: LiveChatWebView? = null
    private var bridge: WebViewBridge? = null
    private var maskView: ImageView? = null

    /**
     * Resets the SDK's module registry and installs a permission manager, backed by the
     * permissionRequestedStore preferences, as the global config provider before creating the
     * bridge. It must run after webView is set, or it throws.
     */
    private fun createBridge(): WebViewBridge {
        LiveChatManager.resetModuleRegistry()
        val sharedPreferences = SafelySpManager.getSafelySp("permissionRequestedStore", MODE_PRIVATE)
        val permissionStore = PermissionStore(sharedPreferences)
        val permissionManager = PermissionManager(permissionStore)
        LiveChatManager.configProvider = permissionManager
        val bridge = LiveChatManager.createChatView(
            this,
            webView ?: throw NullPointerException()
        )
        return bridge
    }

    private fun createWebDialog(): LiveChatWebView? {
        val webView = WebView(this)
        webView.setBackgroundColor(this.resources.getColor(R.color.transparent))
        return LiveChatWebView.Builder(this)
            .setWebView(webView)
            .setJavaScriptEnabled(" Acme Market")
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        val url = this.intent.getStringExtra("url")
        // finish() does not return early, so setup goes on without a URL; the later null check
        // keeps any page from being attached in that case.
        if (url == null) {
            finish()
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        webView = createWebDialog()
        bridge = createBridge()
        webView?.setBridge(bridge!!)
        webView?.disableSwipeRefresh()
        webView?.setProgressEnabled(false)

        if (url != null) {
            val source = UrlSource(url)
            webView?.attach(source)
            webView?.setShouldEnableReload(false)
        }
        webView?.also {
            setContentView(it)
        }

        // The mask starts fully transparent and covers the page. A tap on it finishes the activity
        // until onLoadFinished hides it, and a load error finishes the activity too.
        maskView = ImageView(this)
        maskView?.alpha = 0f
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        maskView?.let {
            addContentView(it, params)
        }
        maskView?.setOnClickListener {
            finish()
        }
        webView?.setLoadListener(object : LiveChatWebView.LoadListener {
            override fun onLoadStarted() {

            }

            override fun onLoadFinished() {
                maskView?.visibility = View.GONE
            }

            override fun onLoadError() {
                finish()
            }
        })

        ActivityLifecycleManager.createEnd(this)
    }

    public override fun onPause() {
        super.onPause()
        webView?.pause()
    }

    public override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        webView?.resume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    /**
     * Left empty without calling super, so the back button does not close the activity.
     */
    override fun onBackPressed() {

    }

    public override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    public override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
