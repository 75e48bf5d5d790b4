/*
 * Image and thumbnail sizing options serialized by Gson; the defaults give a 1080 by 1440 image at
 * quality 80, a 200 by 200 thumbnail at quality 80, and zero minimum width and height.
 */
package app.data

import com.google.gson.annotations.SerializedName

data class ImageOptionParams (
        @SerializedName("width")
        val width: Int = 1080,
        @SerializedName("height")
        val height: Int = 1440,
        @SerializedName("quality")
        val quality: Int = 80,
        @SerializedName("tnWidth")
        val tnWidth: Int = 200,
        @SerializedName("tnHeight")
        val tnHeight: Int = 200,
        @SerializedName("tnQuality")
        val tnQuality: Int = 80,
        @SerializedName("minWidth")
        val minWidth: Int = 0,
        @SerializedName("minHeight")
        val minHeight: Int = 0
)
