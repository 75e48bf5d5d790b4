/*
 * Image that may carry smaller variants; getThumbnailOrSelf returns the first thumbnail, and falls
 * back to the full image itself when the list is null or empty.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class ThumbnailImage(url: String, width: Int, height: Int, @SerializedName("thumbnails") val thumbnails: ArrayList<ImageInfo2>?) : ImageInfo2(url, width, height) {

    fun getThumbnailOrSelf(): ImageInfo2 {
        if (thumbnails.isNullOrEmpty()) {
            return this
        } else {
            return thumbnails.get(0)
        }

    }

}
