/*
 * Open image record of a URL and a pixel width and height, which ThumbnailImage extends.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

open class ImageInfo2(
    @SerializedName("url")
    var url: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
)
