/*
 * Bridges a URL-based payment flow to React Native and hands the work to a helper that initHelper
 * creates. startPaymentWithURL parses the request and turns away a second call while isOnGoing is
 * set. It then launches the helper's makePayment in the current activity's lifecycle scope.
 * onActivityResult passes the result to the helper and clears the flag, so the flag covers the
 * time from launch until the next activity result.
 */
package com.dalveren.foody.driver.react.module

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.log3.LogManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.react.module.helper.RenrerenHelper
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import kotlinx.coroutines.launch

@XReactModule(RenrerenModule.MODULE_NAME)
class RenrerenModule(
    reactContext: ReactApplicationContext
) : ReactBaseActivityResultModule<RenrerenHelper>(reactContext) {

    companion object {

        private const val TAG = "RenrerenModule"

        /**
         * Used both by the annotation and by getName, so JavaScript sees the module as RenreRen.
         */
        const val MODULE_NAME = "RenreRen"
    }

    // Set while a payment is in progress; cleared when the activity result arrives.
    @Volatile
    private var isOnGoing = false

    /**
     * Returns null when there is no activity or when the activity is not a LifecycleOwner, and the
     * launch chain below then stops.
     */
    private fun Activity?.toLifecycleOwner(): LifecycleOwner? {
        return this as? LifecycleOwner
    }

    /**
     * getName returns this value, so the name registered with the bridge is MODULE_NAME unless
     * this field is reassigned.
     */
    private var moduleName: String = MODULE_NAME

    override fun getName(): String = moduleName

    /**
     * Any activity result clears the flag, whatever the requestCode, and it does so even when no
     * helper exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        helper?.let {
            it.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
        isOnGoing = false
    }

    override fun onNewIntent(intent: Intent?) {
        // No-op.
    }

    @ReactMethod
    fun startPaymentWithURL(params: String, promise: Promise) {
        // A busy module resolves rather than rejects, with isSuccess false, so callers must check
        // isSuccess instead of catching.
        if (isOnGoing) {
            PromiseResolver<Any>(promise).resolve(ResultResponse(false, "There is already a transaction ongoing."))
            return
        }
        // The TypeToken supplies the generic type for parsing, and the result is null when params
        // cannot be parsed.
        val paymentRequest = Gsons
            .defaultGson
            .safelyFromJsonStringWithType<MakePaymentRequest>(
                params,
                PaymentRequestTypeToken().type
            )
        if (paymentRequest == null) {
            PromiseResolver<Any>(promise).resolve(ResultResponse(false, "Invalid payment request."))
            return
        }
        if (paymentRequest.paymentUrl.isNotBlank()) {
            LogManager.logWarning(TAG) {
                "Begin payment process."
            }
            currentActivity
                .toLifecycleOwner()
                // Set only once a lifecycle owner is found, so the flag stays false otherwise.
                ?.also { isOnGoing = true }
                ?.lifecycleScope
                ?.launch {
                    // The helper receives the promise, so on this path settling it is up to
                    // makePayment.
                    helper?.makePayment(
                        currentActivity,
                        paymentRequest,
                        promise
                    )
                }
        }
    }

    /**
     * Builds the helper from the application context and does not use the given host.
     */
    override fun initHelper(host: IReactHost?): RenrerenHelper {
        return RenrerenHelper(reactApplicationContext)
    }

    /**
     * Resolved to JavaScript with the keys isSuccess and errMessage.
     */
    data class ResultResponse(
        @SerializedName("isSuccess")
        val isSuccess: Boolean = false,
        @SerializedName("errMessage")
        val errMessage: String = "",
    )

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor and Gson leaves
     * missing fields at these defaults. A missing paymentUrl stays empty, fails the blank check
     * and starts no payment.
     */
    data class MakePaymentRequest(
        @SerializedName("paymentUrl")
        val paymentUrl: String = "",
        @SerializedName("redirectPath")
        val redirectPath: String = "",
        @SerializedName("timeout")
        val timeout: Long = 0
    )

    /**
     * Subclassing TypeToken captures MakePaymentRequest as a runtime Type for parsing.
     */
    class PaymentRequestTypeToken : TypeToken<MakePaymentRequest>()
}
