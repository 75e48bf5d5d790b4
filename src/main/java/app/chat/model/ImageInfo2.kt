package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * Open so ThumbnailImage can extend it; only url is mutable.
 */
open class ImageInfo2(
    @c("url")
    var url: String,
    @c("width")
    val width: Int,
    @c("height")
    val height: Int,
)
