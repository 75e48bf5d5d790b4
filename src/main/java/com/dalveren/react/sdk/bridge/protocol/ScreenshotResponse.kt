/*
 * Screenshot result as a JsonModel; error defaults to 0, and data and errorMessage default to null
 * when built in Kotlin without them.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import app.navigation2.JsonModel

data class ScreenshotResponse(
    @SerializedName("data") val data: String? = null,
    @SerializedName("error") val error: Int = 0,
    @SerializedName("errorMessage") val errorMessage: String? = null,
) : JsonModel()
