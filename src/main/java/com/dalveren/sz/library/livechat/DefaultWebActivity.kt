/*
 * Activity with an up-arrow action bar and no title that shows a LiveChatWebView for the "url"
 * extra. onCreate builds the web view, then setupWebView adds a permission provider and a bubble
 * module and returns the bridge set on the view. The web view must exist first, since setupWebView
 * dereferences it. Lifecycle, back, activity-result and permission-result callbacks are forwarded
 * to the web view, bridge or permission manager. Unlike DefaultLiveChatActivity, it has no cache
 * setting, no onNewIntent handling, and uses WebPermissionTapAdapter.
 */
package com.dalveren.sz.library.livechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import chatbubble.FloatingBubbleProvider
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.common.framework.sp.SafelySpManager
import com.dalveren.sz.livechatcontainer.manager.webviewfilepicker.IPermissionProvider
import app.livechat.sdk.LiveChatManager
import app.resources.LiveChatWebView
import app.resources.UrlSource
import app.resources.WebViewBridge
import permission.PermissionManager
import permission.PermissionStore
import app.permission.PermissionRequest2

class DefaultWebActivity : AppCompatActivity() {

    /**
     * Null until onCreate. Later callbacks dereference it with !!.
     */
    private var webView: LiveChatWebView? = null

    private var bridge: WebViewBridge? = null

    /**
     * Created in setupWebView, stored as LiveChatManager.configProvider, and fed permission
     * results.
     */
    private var permissionManager: PermissionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)

        super.onCreate(savedInstanceState)
        val actionbar = supportActionBar;
        actionbar?.setDisplayShowTitleEnabled(false);
        // Shows the up arrow but hides the home icon. onOptionsItemSelected finishes the activity
        // when the arrow is tapped.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        // With no extra the URL is null, and no page is attached below.
        val url = intent?.getStringExtra(getUrlKey())
        webView = createWebViewConfig()
        bridge = setupWebView()
        webView!!.setBridge(bridge!!)
        url?.let { webView!!.attach(UrlSource(it)) }
        webView?.setShouldEnableReload(false)
        setContentView(webView)
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * create LiveChatWebView
     */
    fun createWebViewConfig(): LiveChatWebView {
        val builder = LiveChatWebView.Builder(this)
        builder.setMixedContentEnabled(10002.toString())
        return builder.build()
    }

    /**
     * set webview bridge
     */
    fun setupWebView(): WebViewBridge {
        // Resets the module registry before addModule, so the bubble module is registered after
        // the reset.
        LiveChatManager.resetModuleRegistry()

        // Uses the same preferences name as DefaultLiveChatActivity, so both share recorded
        // permission state.
        permissionManager = PermissionManager(
            PermissionStore(SafelySpManager.getSafelySp("permissionRequestedStore", Context.MODE_PRIVATE)))
        LiveChatManager.configProvider = permissionManager!!

        webView!!.setPermissionProvider(object: IPermissionProvider {
            override fun requestPermissions(
                activity: Activity,
                permissions: List<String>,
                callback: IPermissionProvider.PermissionCallback
            ) {
                // Permission results come back through WebPermissionTapAdapter, which maps them to
                // the page's callback.
                getPermissionManager()!!.requestPermission(activity, PermissionRequest2(permissions, ""), WebPermissionTapAdapter(callback))
            }

        })
        val bubbleProvider: FloatingBubbleProvider = FloatingBubbleProvider()
        val bubbleModules = bubbleProvider.createBubbleModules(this)
        // Only the first module is added. An empty list from createBubbleModules throws.
        LiveChatManager.addModule(bubbleModules[0])
        // The returned bridge is set on webView by onCreate.
        return LiveChatManager.createChatView(this, webView!!)
    }

    fun getPermissionManager(): PermissionManager? = permissionManager

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item?.itemId == android.R.id.home) {
            // Finishing here still lets super handle the item afterwards.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        webView!!.resume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onPause() {
        super.onPause()
        webView!!.pause()
    }

    override fun onBackPressed() {
        // Only leaves the activity when the bridge cannot go back within the page.
        if (!bridge!!.canGoBack()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The bridge gets the result before the web view does.
        bridge!!.onActivityResult(this, requestCode, resultCode, data)
        webView!!.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Required for permissionManager to learn the user's answer to requests started from the
        // page.
        permissionManager!!.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    companion object {
        fun getUrlKey() = "url"
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }
}
