package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName as c

/**
 * method is a plain Int, so any value is accepted here.
 */
data class TextTransformData(
    @c("text") val text: String,
    @c("method") val method: Int
)
