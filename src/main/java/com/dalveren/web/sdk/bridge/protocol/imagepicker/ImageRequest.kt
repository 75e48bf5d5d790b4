/*
 * Holds six integers, each bound by Gson to a same-named JSON key.
 */
package com.dalveren.web.sdk.bridge.protocol.imagepicker

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models here, it does not extend JsonModel.
 */
data class ImageRequest(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("quality")
    val quality: Int,
    @SerializedName("tnWidth")
    val tnWidth: Int,
    @SerializedName("tnHeight")
    val tnHeight: Int,
    @SerializedName("tnQuality")
    val tnQuality: Int,
)
