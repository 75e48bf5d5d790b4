/*
 * Bridges a React Native payment call to the Renreren payment page and turns that page's activity
 * result into a resolved promise. makePayment stores the promise and the request, then launches
 * the page with request code 10098. If a redirect path is set, it waits out the timeout, and if no
 * result has come in by then, it opens that path and closes the tracked payment page.
 * onActivityResult resolves the stored promise.
 */
package com.dalveren.foody.driver.react.module.helper

import app.renreren.activity.ActivityTypes
import app.renreren.RenreRenLauncher
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.debug.AppContextHolder
import com.facebook.react.bridge.Promise
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.react.module.RenrerenModule.MakePaymentRequest as PaymentRequest
import com.dalveren.foody.driver.react.module.RenrerenModule.ResultResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.router4.AppRlLinkResolver
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RenrerenHelper(context: Context) : ReactBaseModuleHelper() {
    /**
     * Only the latest call's promise is kept, so a second makePayment replaces the first one's
     * promise before it is resolved.
     */
    private var promise: Promise? = null
    private var paymentRequest: PaymentRequest? = null
    /**
     * Set true by makePayment and false once a result arrives, so the timeout redirect is skipped
     * after the payment has finished.
     */
    private var paying = false

    private val activityTracker: ActivityTracker = ActivityTracker()

    /**
     * Runs on the main dispatcher and suspends for the whole timeout whenever a redirect path is
     * set.
     */
    suspend fun makePayment(
        activity: Activity?,
        paymentRequest: PaymentRequest,
        promise: Promise
    ) = withContext(HandlerDispatchers.mainDispatcher) {
        LogManager.logWarning("RenrerenHelper") { "makePayment >>> init mPromise" }
        this@RenrerenHelper.promise = promise
        this@RenrerenHelper.paymentRequest = paymentRequest

        this@RenrerenHelper.paying = true
        // With no activity nothing is launched, but the promise is still stored and the timeout
        // redirect can still fire.
        if (activity == null) {
            LogManager.logWarning("RenrerenHelper") { "makePayment >>> invoker is null" }
        } else {
            LogManager.logWarning("RenrerenHelper") { "makePayment >>> to renreren page" }
            // 10098: 支付页面的请求码
            RenreRenLauncher.launchPayment(
                activity,
                paymentRequest.paymentUrl,
                10098
            )
        }

        if (paymentRequest.redirectPath.isNotBlank()) {
            val application =
                AppContextHolder.requireContext() as? Application
            // The tracker is registered only for the wait, so it catches the payment page created
            // after launch. If the context is not an Application, nothing is tracked.
            application?.registerActivityLifecycleCallbacks(activityTracker)
            try {
                delay(paymentRequest.timeout)
                // The identity check lets a newer makePayment call, which replaces paymentRequest,
                // cancel this call's redirect.
                if (this@RenrerenHelper.paying &&
                    this@RenrerenHelper.paymentRequest === paymentRequest
                ) {
                    // 跳转到指定页面
                    navigateByDeeplink(paymentRequest.redirectPath)
                    // 关闭 Renreren 支付页面
                    activityTracker.currentActivity?.get()?.finish()
                }
            } finally {
                // Unregistering in finally also happens if the coroutine is cancelled during the
                // delay.
                application?.unregisterActivityLifecycleCallbacks(activityTracker)
            }
        }
    }

    /**
     * Opens the path as is if DeepLinkManager verifies it; otherwise it converts it through
     * AppRlLinkResolver, and if that gives null or blank, nothing happens.
     */
    private fun navigateByDeeplink(path: String) {
        LogManager.logDebug("RenrerenHelper") { "Prepare to redirect by $path" }
        val uri = android.net.Uri.parse(path)
        if (DeepLinkManager.verify(uri)) {
            LogManager.logWarning("RenrerenHelper") { "Verify successfully, prepare to redirect." }
            openUri(uri)
        } else {
            val deeplink = AppRlLinkResolver.resolveAppRl(path)
            if (!deeplink.isNullOrBlank()) {
                LogManager.logWarning("RenrerenHelper") {
                    "Convert to deeplink successfully, prepare to redirect."
                }
                openUri(android.net.Uri.parse(deeplink))
            }
        }
    }

    private fun openUri(uri: Uri) {
        DeepLinkManager.processDeepLink(AppContextHolder.requireContext(), uri)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, and if no promise is stored, nothing is resolved.
        if (requestCode == 10098) {
            promise?.let {
                paying = false
                val resolver = PromiseResolver<ResultResponse>(it)
                val result = RenreRenLauncher.parsePaymentResult(requestCode, resultCode, data)
                if (result.isSuccess) {
                    LogManager.logWarning("RenrerenHelper") { "Payment success!" }
                    resolver.resolve(ResultResponse(true))
                } else {
                    // Failure resolves rather than rejects, with false and an empty message when
                    // the result carries none.
                    val message = result.errMessage ?: ""
                    LogManager.logFatal(
                        "RenrerenHelper"
                    ) { "Payment fail: $message" }
                    resolver.resolve(ResultResponse(false, message))
                }
            }
        }
    }

    /**
     * 记录最近创建的支付页面
     */
    private class ActivityTracker : Application.ActivityLifecycleCallbacks {
        /**
         * Holds only the most recently created merchant gateway activity, weakly, so tracking does
         * not keep it alive.
         */
        var currentActivity: WeakReference<Activity>? = null
            private set

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (ActivityTypes.isMerchantGatewayActivity(activity)) {
                currentActivity = WeakReference(activity)
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
