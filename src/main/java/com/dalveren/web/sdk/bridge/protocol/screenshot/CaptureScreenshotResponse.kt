package com.dalveren.web.sdk.bridge.protocol.screenshot

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName as c

data class CaptureScreenshotResponse(
    @field:c("path")
    val path: String,
    @field:c("width")
    val width: Int,
    @field:c("height")
    val height: Int
) : JsonModel()
