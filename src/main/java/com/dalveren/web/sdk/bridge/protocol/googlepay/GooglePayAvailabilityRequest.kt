/*
 * Gson-mapped request that wraps a raw JSON object under requestJson for a Google Pay availability
 * check.
 */
package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import app.navigation2.JsonModel

data class GooglePayAvailabilityRequest(
        @SerializedName("requestJson")
        val requestJson: JsonObject
) : JsonModel()
