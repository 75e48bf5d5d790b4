/*
 * Bridges Google Pay to React Native as GAGooglePay, offering a readiness check and a payment
 * request. Both take a JSON string whose requestJson is fed to the Wallet API's fromJson builders.
 * googlePayAvailability answers later, from the completion listener of the isReadyToPay task.
 * googlePayRequestPayment hands the request to GooglePayHelper, and its promise is settled once
 * onActivityResult forwards the activity result to the helper. Any exception from parsing or setup
 * resolves the promise with the error's toString() inside a DataResponse.
 */
package com.dalveren.react.sdk.bridge.modules.ui.googlepay

import app.alert.DevAlert
import app.navigation2.JsonModel
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.util.GsonUtil
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentRequest

/**
 * Must match the name returned by getName.
 */
@ReactModule(name = "GAGooglePay")
class GooglePayModule(
    reactContext: ReactApplicationContext,
    private val environment: Int,
    private val googlePayRequestCode: Int
) : ReactBaseActivityResultModule<GooglePayHelper>(reactContext) {

    @ReactMethod
    fun googlePayAvailability(params: String, promise: Promise) {
        try {
            GsonUtil.GSON.fromJson(params, GooglePayAvailabilityRequest::class.java).let {
                // The safe-call chain sends both cases, a missing helper and a missing client, to
                // the single error resolve below.
                helper?.paymentsClient?.let { paymentClient ->
                    paymentClient.isReadyToPay(IsReadyToPayRequest.fromJson(it.requestJson.toString()))?.addOnCompleteListener { completedTask ->
                        try {
                            // getResult rethrows a task failure as ApiException, and the catch
                            // below turns it into an error response. A non-null result is wrapped
                            // in GooglePayAvailabilityResponse.
                            completedTask.getResult(ApiException::class.java)?.let { result ->
                                promise.resolve(DataResponse.success(GooglePayAvailabilityResponse(result)).toJson())
                            } ?: promise.resolve(DataResponse.error<JsonModel>("Result from isReadyToPay task is null.").toJson())
                        } catch (e: Exception) {
                            promise.resolve(DataResponse.error<JsonModel>(e.toString()).toJson())
                        }
                    }
                } ?: promise.resolve(DataResponse.error<JsonModel>("Either GooglePayHelper or Payments Client in it is null.").toJson())
            }
        } catch (e: Exception) {
            // Catches Gson parse failures and IsReadyToPayRequest.fromJson failures that happen
            // before the task is started.
            promise.resolve(DataResponse.error<JsonModel>(e.toString()).toJson())
        }
    }

    @ReactMethod
    fun googlePayRequestPayment(reactTag: Int, params: String, promise: Promise) {
        if (!isMatchingReactTag(reactTag)) {
            return
        }

        try {
            GsonUtil.GSON.fromJson(params, GooglePayRequestPaymentRequest::class.java).let {
                // Invalid request JSON throws here and is resolved as an error by the outer catch.
                val paymentDataRequest = PaymentDataRequest.fromJson(it.requestJson.toString())
                // When there is no current activity, requireNotNull throws
                // IllegalArgumentException, which is caught below and resolved as an error.
                requireNotNull(currentActivity).also { activity ->
                    helper?.run {
                        // The promise is not resolved here; the helper settles it when the payment
                        // activity returns.
                        requestPayment(activity, paymentDataRequest, promise)
                    } ?: promise.resolve(DataResponse.error<JsonModel>("GooglePayHelper is null.").toJson())
                }
            }
        } catch (e: Exception) {
            promise.resolve(DataResponse.error<JsonModel>(e.toString()).toJson())
        }
    }

    override fun initHelper(host: IReactHost?): GooglePayHelper {
        // Passes the module's environment and request code, so the helper builds its client and
        // matches results with the same values.
        return GooglePayHelper(host, environment, googlePayRequestCode)
    }

    override fun getName() = "GAGooglePay"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is forwarded; the helper itself filters by googlePayRequestCode.
        helper?.onActivityResult(requestCode, resultCode, data)
            ?: DevAlert.logWarning(TAG, "GooglePayHelper instance is null when activity returned result.")
    }

    override fun onNewIntent(intent: Intent?) {
    }

    companion object {
        const val TAG = "GooglePayModule"
    }
}
