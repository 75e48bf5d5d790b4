package com.dalveren.web.sdk.bridge.protocol.googlepay

import n9.JsonObject
import o9.SerializedName

/**
 * Unlike the other bridge models here, this does not extend JsonModel.
 */
data class GooglePayRequestPaymentRequest(
        @SerializedName("requestJson")
        val requestJson: JsonObject
)
