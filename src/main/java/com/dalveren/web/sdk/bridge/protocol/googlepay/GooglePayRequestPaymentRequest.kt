/*
 * Holds the raw payment request JSON under requestJson; unlike the other models here, it does not
 * extend JsonModel.
 */
package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class GooglePayRequestPaymentRequest(
        @SerializedName("requestJson")
        val requestJson: JsonObject
)
