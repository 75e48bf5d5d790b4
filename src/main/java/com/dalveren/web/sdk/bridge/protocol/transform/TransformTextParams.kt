package com.dalveren.web.sdk.bridge.protocol.transform

import com.google.gson.annotations.SerializedName as c

/**
 * No set of valid method values is checked here.
 */
data class TransformTextParams(
    @field:c("text")
    val text: String,
    @field:c("method")
    val method: Int,
)
