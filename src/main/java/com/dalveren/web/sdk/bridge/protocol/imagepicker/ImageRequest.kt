package com.dalveren.web.sdk.bridge.protocol.imagepicker

import com.google.gson.annotations.SerializedName as c

/**
 * Every size and quality value is a required Int with no default or range check.
 */
data class ImageRequest(
    @c("width")
    val width: Int,
    @c("height")
    val height: Int,
    @c("quality")
    val quality: Int,
    @c("tnWidth")
    val tnWidth: Int,
    @c("tnHeight")
    val tnHeight: Int,
    @c("tnQuality")
    val tnQuality: Int,
)
