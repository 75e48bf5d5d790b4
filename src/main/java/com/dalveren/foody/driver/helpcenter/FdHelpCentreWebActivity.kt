/*
 * Shows the help center web page inside the shared web activity shell, with pull-to-refresh
 * disabled. prepareData reads order, business and destination extras from the launching intent and
 * picks the page URL. After each page finishes loading, the base class runs provideJavascriptCode,
 * which publishes those values to the page as a JSON global. File inputs in the page are served by
 * a system chooser whose result comes back through onActivityResult, and back presses are passed
 * to the page's own script. The lifecycle overrides wrap each super call in begin and end markers
 * for ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.helpcenter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.config4.ConfigManagerHolder
import app.errorreport.GlobalErrorReporter
import app.help.HelpCenterJsBridge
import app.log3.LogManager
import app.util.LazyFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.global.init.tasks.network.utils.AdvertisingIdUtils
import com.dalveren.foody.driver.setting.LanguageManager
import com.google.gson.JsonObject

@SuppressLint("NewApi")
@Route(path = "/driver/vn/helpcenter")
class FdHelpCentreWebActivity : FdWebActivity() {

    companion object {
        const val KEY_ORDER_ID_MIXED = "orderIdMixed"
        const val KEY_DESTINATION_PATH = "destPath"
        const val BIZ_ID = "bizId"

        /**
         * Links the chooser launched in onShowFileChooser to its result in onActivityResult.
         */
        private const val REQUEST_SELECT_FILE = 100
    }

    private val tag = "FdHelpCentreWebActivity"

    private var orderCode: String? = null
    /**
     * -1 means the extra was absent or not a number; provideJavascriptCode leaves the matching
     * field out in that case.
     */
    private var orderType = -1
    private var destinationPath: String? = null
    /**
     * Page callback still waiting for a chosen file. At most one is held, and it is cleared once
     * answered so the page is not answered twice.
     */
    private var webViewCallback: ValueCallback<Array<Uri>>? = null
    private var orderIdMixed: String? = null
    private var mBizId = -1

    private val mHelpCenterUrl: String by LazyFactory.lazy {
        ConfigManagerHolder.appConfigManager.getAppGlobalConfig().helpCenterUrl
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseResult gives null when the chooser was cancelled, which tells the page that no file
        // was picked.
        if (requestCode == REQUEST_SELECT_FILE && webViewCallback != null) {
            val callbackResult = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            webViewCallback?.onReceiveValue(callbackResult)
            webViewCallback = null
        }
    }

    // Back navigation is handled by the web page.
    override fun onBackPressed() {
        evaluateJavascript("javascript: WebBridge.goBack()")
    }

    override fun initWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // A callback left over from an earlier chooser is answered with null first,
                // because the page waits on every callback it hands over.
                webViewCallback?.onReceiveValue(null)
                webViewCallback = filePathCallback

                val intent = fileChooserParams.createIntent()
                // Widens the intent to any type and passes the page's accept list as
                // EXTRA_MIME_TYPES, so chooser apps can filter by several types at once.
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.acceptTypes)
                return try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE)

                    true
                } catch (t: Throwable) {
                    LogManager.logInfo(tag) {
                        "onShowFileChooser: ${t.message}"
                    }
                    GlobalErrorReporter.report(t, "init web chrome client failed")
                    // On failure the callback is dropped and false is returned, which tells the
                    // WebView that no chooser was shown.
                    webViewCallback = null
                    false
                }
            }
        }
    }

    override fun prepareData() {
        isAppBarVisible = false
        orderCode = intent.getStringExtra(KEY_ORDER_CODE)
        orderType = intent.getStringExtra(KEY_ORDER_TYPE)?.safelyToInt() ?: -1

        destinationPath = intent.getStringExtra(KEY_DESTINATION_PATH)
        orderIdMixed = intent.getStringExtra(KEY_ORDER_ID_MIXED)
        mBizId = intent.getStringExtra(BIZ_ID)?.safelyToInt() ?: -1
        val destPath = destinationPath
        // A missing or empty destination loads the plain help center URL. Otherwise the path is
        // appended only if the result stays on the help center's scheme and host.
        url = if (destPath.isNullOrEmpty()) mHelpCenterUrl else resolveDestinationUrl(destPath)
    }

    private fun resolveDestinationUrl(path: String): String {
        // The path is joined as raw text, so the result is parsed again. It is accepted only when
        // its scheme and authority match the base, ignoring case; otherwise the bare help center
        // URL is used.
        val target = mHelpCenterUrl + path
        val base = Uri.parse(mHelpCenterUrl)
        val resolved = Uri.parse(target)
        return if (resolved.scheme.equals(base.scheme, ignoreCase = true) &&
            resolved.authority.equals(base.authority, ignoreCase = true)
        ) {
            target
        } else {
            LogManager.logInfo(tag) { "prepareData: destination path leaves help center host" }
            mHelpCenterUrl
        }
    }

    override fun provideJavascriptBridge(): Pair<Any, String> {
        return Pair(HelpCenterJsBridge(this), "ReactNativeWebView")
    }

    // Hands authentication, client, order and extra data to the help center page.
    override fun provideJavascriptCode() : String {
        val clientInfoObj = JsonObject()
            .apply {
                addProperty("client_id", AdvertisingIdUtils.advertisingId ?: "")
            }
        val authenticationObj = JsonObject().apply {
            addProperty("app_type", 1002)
        }

        // order_info is sent only when a business id or an order type was given; an order code or
        // mixed id alone does not add it. Example: orderType 2 with no bizId gives order_category
        // 2 plus whichever order code and mixed id are present.
        val orderInfo: JsonObject? = if (mBizId != -1 || orderType != -1) {
            JsonObject().apply {
                if (orderType != -1) {
                    addProperty("order_category", orderType)
                }
                orderCode?.let { addProperty("order_code", it) }
                orderIdMixed?.let { addProperty("order_id_mixed", it) }
                if(mBizId != -1) { addProperty("biz_id", mBizId) }
            }
        } else {
            null
        }

        val extraDataObj = JsonObject().apply {
            addProperty("language", LanguageManager.getLanguageCode())
        }

        val fullPayloadObj = JsonObject().apply {
            add("authentication", authenticationObj)
            add("client_info", clientInfoObj)
            orderInfo?.let{ it ->
                add("order_info", it)
            }
            add("extra_data", extraDataObj)
        }
        // The JsonObject prints as JSON, which is also a JavaScript object literal, so the page
        // reads it as a plain window global.
        return "javascript: window.__HELP_CENTER_DATA__=$fullPayloadObj";
    }

    override fun isPullToRefreshEnabled() = false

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
