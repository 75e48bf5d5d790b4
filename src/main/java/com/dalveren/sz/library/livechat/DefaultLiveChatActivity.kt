/*
 * Full-screen, title-less activity that shows a LiveChatWebView loading the URL from the "url"
 * extra. onCreate must build the web view before setupWebView, because setupWebView dereferences
 * webView while it registers a permission provider and a bubble module and creates the bridge.
 * That bridge is then set back on the web view. Lifecycle, back, activity-result and
 * permission-result callbacks are forwarded to the web view, bridge or permission manager.
 * onNewIntent tells the page when a matching chatbot URL was opened from a notification.
 */
package com.dalveren.sz.library.livechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import androidx.fragment.app.FragmentActivity
import chatbubble.FloatingBubbleProvider
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.common.framework.sp.SafelySpManager
import com.dalveren.sz.livechatcontainer.manager.webviewfilepicker.IPermissionProvider
import app.livechat.sdk.LiveChatManager
import app.livechat.sdk.LiveChatSdk
import app.resources.LiveChatWebView
import app.resources.UrlSource
import app.resources.WebViewBridge
import com.google.gson.JsonObject
import permission.PermissionManager
import permission.PermissionStore
import app.permission.PermissionRequest2

/**
 * @desc: LiveChatActivity 作为默认的ChatActivity 提供渲染chat
 */
class DefaultLiveChatActivity : FragmentActivity() {

    /**
     * Null until onCreate assigns it. The !! uses in the lifecycle methods depend on onCreate
     * having already run.
     */
    private var webView: LiveChatWebView? = null

    private var bridge: WebViewBridge? = null

    /**
     * Made in setupWebView and shared three ways: as LiveChatManager.configProvider, by the web
     * view's permission provider, and as the receiver of onRequestPermissionsResult.
     */
    private var permissionManager: PermissionManager? = null

    /**
     * create LiveChatWebView
     */
    fun createWebViewConfig(): LiveChatWebView {
        val builder = LiveChatWebView.Builder(this)
        builder.setMixedContentEnabled(10002.toString())
        builder.setCacheEnabled(LiveChatSdk.getAppVersion())
        return builder.build()
    }

    /**
     * set webview bridge
     */
    fun setupWebView(): WebViewBridge {
        // Runs before addModule below, so the bubble module goes into a freshly reset registry.
        LiveChatManager.resetModuleRegistry()

        // Permission request state is kept in the private "permissionRequestedStore" preferences.
        permissionManager = PermissionManager(
            PermissionStore(SafelySpManager.getSafelySp("permissionRequestedStore", Context.MODE_PRIVATE))
        )
        LiveChatManager.configProvider = permissionManager!!

        // Needs webView to be set already, which createWebViewConfig does earlier in onCreate.
        webView!!.setPermissionProvider(object : IPermissionProvider {
            override fun requestPermissions(
                activity: Activity,
                permissions: List<String>,
                callback: IPermissionProvider.PermissionCallback
            ) {
                // Sends page permission requests through permissionManager with an empty second
                // argument. LiveChatPermissionTapAdapter turns the popup result back into a call
                // on the page's callback.
                getPermissionManager()!!.requestPermission(
                    activity, PermissionRequest2(permissions, ""), LiveChatPermissionTapAdapter(callback)
                )
            }
        })
        val bubbleProvider: FloatingBubbleProvider = FloatingBubbleProvider()
        val bubbleModules = bubbleProvider.createBubbleModules(this)
        // Only the first bubble module is added. An empty list would throw here.
        LiveChatManager.addModule(bubbleModules[0])
        // This bridge is not yet attached to webView; onCreate sets it right after this returns.
        return LiveChatManager.createChatView(this, webView!!)
    }

    fun getPermissionManager(): PermissionManager? = permissionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        // Must come before setContentView, as Android rejects window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Null when the extra is missing. The web view is then created without a page attached.
        val url = intent?.getStringExtra(getUrlKey())
        webView = createWebViewConfig()
        bridge = setupWebView()
        webView!!.setBridge(bridge!!)
        url?.let { webView!!.attach(UrlSource(it)) }
        webView?.setShouldEnableReload(false)
        setContentView(webView)
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onPause() {
        super.onPause()
        webView!!.pause()
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        webView!!.resume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onBackPressed() {
        // Back is consumed whenever the bridge can go back. The activity's default back handling
        // runs only when it cannot.
        if (!bridge!!.canGoBack()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the bridge and the web view see every result, the bridge first.
        bridge!!.onActivityResult(this, requestCode, resultCode, data)
        webView!!.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager!!.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Uses DefaultWebActivity's key, which is also "url", so it reads the same extra as
        // onCreate.
        val url: String? = intent?.getStringExtra(DefaultWebActivity.getUrlKey())
        if (url != null && !TextUtils.isEmpty(url)) {
            // Push handling needs the whole URL to match the pattern. Every non-null intent still
            // reaches the bridge below.
            if (Regex("https://chatbot.*vendor.example.*").matches(url)) {
                handleChatbotPush(intent!!, url)
            }
        }
        if (intent != null) {
            bridge?.onNewIntent(intent)
        }
    }

    fun handleChatbotPush(intent: Intent, url: String?) {
        // Defaults to false, so intents without the "from_noti" flag send nothing to the page.
        val didOpenChatViaPN: Boolean = intent.getBooleanExtra(getFromNotiKey(), false);
        if (didOpenChatViaPN) {
            val params = JsonObject().apply {
                addProperty(getUrlKey(), url)
            }
            // Sends the page a JSON object with the url under the "url" key.
            webView?.callHandler("didOpenCSChatViaPN", params)
        }
    }

    companion object {
        fun getUrlKey() = "url"
        private fun getFromNotiKey() = "from_noti"
    }

    override fun onStart() {
        // The start and restart hooks wrap super between begin and end markers, like create and
        // resume.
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
