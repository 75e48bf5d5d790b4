/*
 * Hybrid screen for choosing a payment method, which reuses PaymentSelectWebView instances through
 * PaymentSelectWebViewPool. createWebView takes a pooled view, or builds and preloads a new one.
 * It then applies the session-storage script passed in the intent. onDestroy detaches a ready
 * view, resets it and puts it back in the pool before the base class tears down. The other
 * lifecycle overrides wrap their super calls in ActivityLifecycleManager begin/end markers.
 */
package com.dalveren.foody.driver.wallet.spm

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Bundle
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.hybrid.webview.CustomWebView
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.hybrid.DriverHybridActivity
import app.log3.LogManager.logWarning

@Route(path = "/driver/wallet/payment_method")
class PaymentMethodActivity : DriverHybridActivity() {

    companion object {
        const val TAG = "spm.PaymentMethodActivity"

        /**
         * Intent extra that holds the JavaScript passed to setSessionStorage on the web view.
         */
        const val ARG_SET_SESSION_STORAGE_JS = "set_session_storage_js"
    }

    override fun createWebView(context: Context): CustomWebView {
        val setSessionStorageJs = intent?.getStringExtra(ARG_SET_SESSION_STORAGE_JS)
        val url = intent?.getStringExtra("url")


        // Only a newly created view is preloaded with the intent's "url"; a view taken from the
        // pool is used as it is. The MutableContextWrapper lets a pooled view's context be changed
        // later.
        val webView = PaymentSelectWebViewPool.acquire(context) ?: run {
            val view = PaymentSelectWebView(MutableContextWrapper(context))
            if (!url.isNullOrBlank()) {
                view.preload(url)
            }
            view
        }

        // The script is applied to pooled and new views alike, so each screen gets its own session
        // storage.
        if (!setSessionStorageJs.isNullOrBlank()) {
            webView.setSessionStorage(setSessionStorageJs)
        }


        return webView
    }

    /**
     * Only views whose isReady is true go back to the pool; any other view stays in mWebView for
     * the base class's destroy.
     */
    override fun onDestroy() {
        (mWebView as? PaymentSelectWebView)?.let { webView ->
            if (webView.isReady) {
                logWarning(TAG) { "this webView can be reuse. just put it back to pool." }
                // The view is removed from its parent before it is pooled, so the next activity
                // can attach it.
                val webViewParent = webView.parent as? ViewGroup
                webViewParent?.removeView(webView)
                webView.resetForReUse()
                PaymentSelectWebViewPool.release(webView)
                // Clearing mWebView drops this activity's reference to the pooled view before
                // super.onDestroy runs.
                mWebView = null
            }
        }
        super.onDestroy()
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
}
