/*
 * Owns a Google Pay PaymentsClient and the promise of a pending payment request. onInit builds the
 * client from the host's context. requestPayment stores the promise and starts loadPaymentData
 * through AutoResolveHelper with googlePayRequestCode. When that code comes back, onActivityResult
 * resolves the stored promise with GooglePayUtils' parsed result, or with an error if parsing
 * throws. onDestroy drops both the client and the pending promise.
 */
package com.dalveren.react.sdk.bridge.modules.ui.googlepay

import app.alert.DevAlert
import app.navigation2.JsonModel
import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.HelperLifecycleListener
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import payment.GooglePayUtils

class GooglePayHelper(
    val host: IReactHost?,
    val environment: Int,
    val googlePayRequestCode: Int
) : ReactBaseModuleHelper(), HelperLifecycleListener {

    /**
     * Built in onInit and read directly by GooglePayModule for readiness checks.
     */
    var paymentsClient: PaymentsClient? = null
    /**
     * Holds one promise only, so each requestPayment call overwrites the previous one.
     */
    var requestPaymentPromise: Promise? = null

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results carrying any other request code are ignored here.
        if (requestCode == googlePayRequestCode) {
            try {
                // If parsing throws, the catch below resolves the same promise with e.toString();
                // if no promise is stored, only a warning is logged.
                requestPaymentPromise?.resolve(DataResponse.success(GooglePayUtils.parseActivityResult(resultCode, data)).toJson())
                    ?: DevAlert.logWarning(TAG, "requestPaymentPromise is null when activity returned result.")
            } catch (e: Exception) {
                requestPaymentPromise?.resolve(DataResponse.error<JsonModel>(e.toString()).toJson())
                    ?: DevAlert.logWarning(TAG, "requestPaymentPromise is null when activity returned result.")
            }
        }
    }

    fun requestPayment(
        activity: Activity,
        paymentDataRequest: PaymentDataRequest,
        promise: Promise
    ) {
        // paymentsClient is null if onInit found no host context or after onDestroy, and then no
        // request is started and the promise is resolved with an error.
        paymentsClient?.let {
            // Stored before the task starts, so the activity result can find it.
            requestPaymentPromise = promise
            AutoResolveHelper.resolveTask(
                it.loadPaymentData(paymentDataRequest),
                activity,
                googlePayRequestCode
            )
        } ?: promise.resolve(DataResponse.error<JsonModel>("paymentsClient is null.").toJson())
    }

    override fun onInit() {
        // The elvis return leaves paymentsClient as it was when the host or its context is null.
        paymentsClient = GooglePayUtils.createPaymentsClient(environment, host?.context ?: return)
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        paymentsClient = null
        requestPaymentPromise = null
    }

    companion object {
        const val TAG = "GooglePayHelper"
    }
}
