/*
 * Screenshot event payload whose code property is read and written by Gson under the JSON key
 * error.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import app.navigation2.JsonModel

data class ScreenshotEvent(
    @SerializedName("error") val code: Int,
    @SerializedName("message") val message: String
) : JsonModel()
