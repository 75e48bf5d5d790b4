/*
 * Input text plus an integer method code, with JSON keys matching the property names.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

data class TextTransformData(
    @SerializedName("text") val text: String,
    @SerializedName("method") val method: Int
)
