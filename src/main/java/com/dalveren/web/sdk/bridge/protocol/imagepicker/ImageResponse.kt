/*
 * Carries two strings, thumb and image, which Gson maps through the named JSON keys.
 */
package com.dalveren.web.sdk.bridge.protocol.imagepicker

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName

data class ImageResponse(
    @SerializedName("thumb")
    val thumb: String,
    @SerializedName("image")
    val image: String,
) : JsonModel()
