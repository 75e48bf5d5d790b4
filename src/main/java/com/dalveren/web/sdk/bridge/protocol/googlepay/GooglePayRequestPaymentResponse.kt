/*
 * Builds the JSON-serializable reply to a Google Pay payment request, with one factory for each
 * outcome: success, cancellation, API error, and a missing status or missing data. Only success
 * fills responseJson; every other factory leaves it null and reports just a status code and
 * message.
 */
package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import app.navigation2.JsonConfig
import app.navigation2.JsonModel

data class GooglePayRequestPaymentResponse(
        @SerializedName("responseJson")
        val responseJson: JsonObject?,
        @SerializedName("responseStatusCode")
        val responseStatusCode: Int,
        @SerializedName("responseStatusMessage")
        val responseStatusMessage: String?
) : JsonModel() {
    companion object {
        /**
         * Shares the code -1 with dataNull, so callers can tell the two cases apart only by the
         * message.
         */
        fun statusNull() = GooglePayRequestPaymentResponse(
                responseJson = null,
                responseStatusCode = -1,
                responseStatusMessage = "The status is null even if resultCode was AutoResolveHelper.RESULT_ERROR."
        )

        /**
         * Copies the Play services status code and message unchanged, and the message may be null.
         */
        fun error(status: Status) = GooglePayRequestPaymentResponse(
                responseJson = null,
                responseStatusCode = status.statusCode,
                responseStatusMessage = status.statusMessage
        )

        fun cancelled() = GooglePayRequestPaymentResponse(
                responseJson = null,
                responseStatusCode = Status.RESULT_CANCELED.statusCode,
                responseStatusMessage = Status.RESULT_CANCELED.getStatusMessage()
        )

        fun dataNull() = GooglePayRequestPaymentResponse(
                responseJson = null,
                responseStatusCode = -1,
                responseStatusMessage = "The response data Intent or PaymentData was null even if resultCode was Activity.RESULT_OK."
        )

        fun success(paymentData: PaymentData) = GooglePayRequestPaymentResponse(
                responseJson = JsonConfig.gson.fromJson(paymentData.toJson(), JsonObject::class.java),
                responseStatusCode = Status.RESULT_SUCCESS.statusCode,
                responseStatusMessage = Status.RESULT_SUCCESS.getStatusMessage()
        )
    }
}
