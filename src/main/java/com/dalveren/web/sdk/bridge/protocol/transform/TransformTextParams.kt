/*
 * Text transform parameters: the text and an integer method, with fixed Gson names.
 */
package com.dalveren.web.sdk.bridge.protocol.transform

import com.google.gson.annotations.SerializedName

data class TransformTextParams(
    @field:SerializedName("text")
    val text: String,
    @field:SerializedName("method")
    val method: Int,
)
