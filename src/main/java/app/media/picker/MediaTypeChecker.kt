/*
 * Classifies media by MIME type prefix, matches GIF in two exact casings, and flags pictures
 * taller than three widths, such as 1000 by 3001.
 */
package app.media.picker

import com.dalveren.sz.drc.mediastore.picture.LocalMedia

object MediaTypeChecker {

    fun isImage(mimeType: String): Boolean {
        return mimeType.startsWith("image")
    }


    fun isVideo(mimeType: String): Boolean {
        return mimeType.startsWith("video")
    }


    fun isGif(mimeType: String): Boolean {
        return "image/gif" == mimeType || "image/GIF" == mimeType
    }

    fun isLongPicture(media: LocalMedia): Boolean {
        return media.height > media.width * 3
    }
}
