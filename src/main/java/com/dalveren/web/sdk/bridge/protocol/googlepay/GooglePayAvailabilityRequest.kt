package com.dalveren.web.sdk.bridge.protocol.googlepay

import n9.JsonObject
import o9.SerializedName
import app.navigation2.JsonModel

/**
 * Carries the request JSON as an unparsed object under "requestJson".
 */
data class GooglePayAvailabilityRequest(
        @SerializedName("requestJson")
        val requestJson: JsonObject
) : JsonModel()
