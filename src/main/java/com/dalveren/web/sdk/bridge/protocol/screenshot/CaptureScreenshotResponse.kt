/*
 * Screenshot capture response; Gson field names are fixed to path, width and height.
 */
package com.dalveren.web.sdk.bridge.protocol.screenshot

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName

data class CaptureScreenshotResponse(
    @field:SerializedName("path")
    val path: String,
    @field:SerializedName("width")
    val width: Int,
    @field:SerializedName("height")
    val height: Int
) : JsonModel()
