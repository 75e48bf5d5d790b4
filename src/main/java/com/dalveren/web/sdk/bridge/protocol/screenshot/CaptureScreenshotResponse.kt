package com.dalveren.web.sdk.bridge.protocol.screenshot

import app.navigation2.JsonModel
import o9.c

data class CaptureScreenshotResponse(
    @field:c("path")
    val path: String,
    @field:c("width")
    val width: Int,
    @field:c("height")
    val height: Int
) : JsonModel()
