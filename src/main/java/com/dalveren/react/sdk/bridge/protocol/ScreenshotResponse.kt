package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName as c
import app.navigation2.JsonModel

/**
 * The defaults (no data, error 0, no message) let a result be built with no arguments.
 */
data class ScreenshotResponse(
    @c("data") val data: String? = null,
    @c("error") val error: Int = 0,
    @c("errorMessage") val errorMessage: String? = null,
) : JsonModel()
