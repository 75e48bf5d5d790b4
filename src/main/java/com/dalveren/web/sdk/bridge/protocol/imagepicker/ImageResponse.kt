package com.dalveren.web.sdk.bridge.protocol.imagepicker

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName as c

/**
 * Both strings are required and non-null, and data class equality compares both.
 */
data class ImageResponse(
    @c("thumb")
    val thumb: String,
    @c("image")
    val image: String,
) : JsonModel()
