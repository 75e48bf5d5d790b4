package com.dalveren.web.sdk.bridge.protocol.imagepicker

import app.navigation2.JsonModel
import o9.c

/**
 * Both strings are required and non-null, and data class equality compares both.
 */
data class ImageResponse(
    @c("thumb")
    val thumb: String,
    @c("image")
    val image: String,
) : JsonModel()
