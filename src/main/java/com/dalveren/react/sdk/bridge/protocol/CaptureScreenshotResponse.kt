/*
 * Reports a captured screenshot's file path and pixel size; the JSON keys match the property
 * names.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import app.navigation2.JsonModel

data class CaptureScreenshotResponse(
    @SerializedName("path") val path: String,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
) : JsonModel()
