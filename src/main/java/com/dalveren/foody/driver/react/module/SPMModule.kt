/*
 * Connects React Native to the wallet payment pages. Two calls open native pages through the
 * router service, passing the URL and extras. Two others handle a pooled payment-select WebView:
 * preloading fills `PaymentSelectWebViewPool` on the main thread, and releasing clears it.
 * Unparseable or blank params reject the promise. Otherwise the promise resolves with null, even
 * when the router service or postcard is missing.
 */
package com.dalveren.foody.driver.react.module

import android.content.MutableContextWrapper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.wallet.spm.PaymentSelectWebView
import com.dalveren.foody.driver.wallet.spm.PaymentSelectWebViewPool
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.concurrent.HandlerDispatchers
import app.data.WebRequestInfo
import app.data.WebResource
import app.debug.AppContextHolder
import app.log3.LogManager
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import app.titlebar.TitleBarInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@XReactModule("SPM")
class SPMModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        const val TAG = "SPMModule"
    }

    //跳转到付款码页面
    @ReactMethod
    fun openPayCodePage(params: String, promise: Promise) {
        // A parse failure and a blank url are rejected in the same way. Cookies are optional and
        // are passed only when present.
        val info = Gsons.instance.defaultGson
            .safelyFromJsonString(params, WebRequestInfo::class.java)
        if (info == null || info.url.isBlank()) {
            LogManager.logInfo(TAG) { "open payment code page failed because params is invalid. params = $params." }
            promise.reject(IllegalArgumentException("open payment code page failed because params is invalid."))
            return
        }

        SpearServiceLoader.getService(IRouterService::class.java)
            ?.let {
                it.build("/driver/wallet/payment_info")
                    ?.putString("url", info.url)
                    ?.let { postcard ->
                        info.cookies?.toString()?.let { cookies -> postcard.putString("cookies", cookies) }
                        // Without a current activity the page is opened without waiting for a result
                        currentActivity?.let { activity -> postcard.startForResult(activity, 2954) } ?: postcard.getResult()
                    }
            }
        // Resolves once routing has been attempted, without waiting for any result from the page.
        promise.resolve(null)

    }

    @ReactMethod
    fun openPaySelectPage(params: String, promise: Promise) {
        val webResource = Gsons.instance.defaultGson
                .safelyFromJsonString(params, WebResource::class.java)
        val url = webResource?.url
        val js = webResource?.js
        // Both url and js are required. The js string reaches the page under the key
        // set_session_storage_js.
        if (url.isNullOrBlank() || js.isNullOrBlank()) {
            LogManager.logInfo(TAG) { "open payment selected page failed because params is invalid. params = $params." }
            promise.reject(IllegalArgumentException("open payment selected page failed because params is invalid."))
            return
        }

        // The title comes from `currentActivity`, so it is null when no activity is attached.
        val titleBar = TitleBarInfo(title = currentActivity?.getString(R.string.payment_method))
        SpearServiceLoader.getService(IRouterService::class.java)
            ?.let {
                it.build("/driver/wallet/payment_method")
                    ?.putString("url",url)
                    ?.putParcelable("titleBar", titleBar)
                    ?.putString("set_session_storage_js", js)
                    ?.let { postcard -> currentActivity?.let { activity -> postcard.startForResult(activity, 2954) }?: postcard.getResult()}
            }
        promise.resolve(null)
    }

    @ReactMethod
    fun preloadPaySelectPage(params: String, promise: Promise) {
        val webResource = Gsons.instance.defaultGson
                .safelyFromJsonString(params, WebResource::class.java)
        val url = webResource?.url
        if (url.isNullOrBlank()) {
            LogManager.logInfo(TAG) { "preload pay select page failed because params is invalid. params = $params." }
            promise.reject(IllegalArgumentException("preload pay select page failed because params is invalid."))
            return
        }

        // Pool work runs on the main dispatcher, and the promise resolves only after this
        // coroutine has run.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            // At most one view is preloaded here. If the pool already holds one, nothing is
            // loaded, even when its url differs from this one.
            if (PaymentSelectWebViewPool.isEmpty()) {
                LogManager.logWarning(TAG) { "start preloading webView. url = $url." }
                // Built on a `MutableContextWrapper` around the application context, so the
                // preloaded view holds no activity and its base context can be replaced.
                val webView = PaymentSelectWebView(MutableContextWrapper(AppContextHolder.context.applicationContext))
                webView.preload(url)
                // Hands the freshly preloaded view to the pool.
                PaymentSelectWebViewPool.release(webView)
            } else {
                LogManager.logFatal(TAG) { "no need to preload webView because there is one in pool." }
            }
            promise.resolve(null)
        }
    }

    @ReactMethod
    fun releasePaySelectPage() {
        // Clearing runs on the main dispatcher as well. There is no promise, so JS gets no signal
        // when it finishes.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            PaymentSelectWebViewPool.clear()
        }
    }
}
