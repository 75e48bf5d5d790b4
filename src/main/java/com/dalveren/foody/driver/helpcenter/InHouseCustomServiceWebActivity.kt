/*
 * Hosts help-center web pages at the route "/driver/vn/inhouse_cs", using a HelpCenterWebView with
 * its bridge modules. Pages opened from here with request code 2954 may return RESULT_OK with
 * pushed data and a pop count. That result goes to PopWebViewViewModel, which also owns
 * popWebViewData.
 */
package com.dalveren.foody.driver.helpcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.activity.viewModels
import app.log3.LogManager
import app.hybrid2.PopWebViewListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.hybrid.HybridActivity
import com.dalveren.android.hybrid.webview.CustomWebView
import com.dalveren.foody.driver.hybrid.bridge.PopWebViewViewModel

@Route(path = "/driver/vn/inhouse_cs")
class InHouseCustomServiceWebActivity : HybridActivity(), PopWebViewListener {
    private val popWebViewViewModel: PopWebViewViewModel by viewModels()

    override fun createWebView(context: Context): CustomWebView {
        // If building the view with this context throws Resources.NotFoundException, it retries
        // with the application context and passes the activity separately.
        return try {
            HelpCenterWebView(context)
        } catch (ex: Resources.NotFoundException) {
            LogManager.logInfo(TAG) {
                "createWebView() >>> Resources.NotFoundException happened while creating CustomWebView:$ex"
            }
            HelpCenterWebView(context.applicationContext, context as? Activity)
        }
    }

    /**
     * Reads and writes go straight to the view model, so the value is held there rather than in
     * the activity.
     */
    var popWebViewData: String?
        get() = popWebViewViewModel.data
        set(value) {
            popWebViewViewModel.data = value
        }

    override fun loadUrl(url: String) {
        LogManager.logWarning(TAG) { "loadUrl() >>> url:$url" }
        super.loadUrl(url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results without an Intent, are ignored for every request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // request code used when opening the in-house CS page
                2954 -> {
                    LogManager.logWarning(TAG) {
                        "onActivityResult() >>> Return from previous WebView activity"
                    }
                    onPopWebViewResult(
                        data.getStringExtra("PUSH_DATA_KEY"),
                        data.getIntExtra("pop_web_view_count_key", 0)
                    )
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    override fun onPopWebViewResult(data: String?, returnCount: Int) {
        popWebViewViewModel.onPopWebViewResult(this, data, returnCount)
    }

    companion object {
        const val TAG = "/driver/vn/inhouse_cs"
    }
}
