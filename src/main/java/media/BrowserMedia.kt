package media

import android.os.Parcel
import android.os.Parcelable

/**
 * One page of the full-screen media browser: an image, or a video with its cover image. url is
 * what the page shows or plays; duration is in seconds and curTime the playback position the chat
 * reported.
 */
class BrowserMedia private constructor(
    val imageUrl: String,
    val url: String,
    val isVideo: Boolean,
    val duration: Double,
    val curTime: Int,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(url)
        dest.writeInt(if (isVideo) 1 else 0)
        dest.writeDouble(duration)
        dest.writeInt(curTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** Null when there is no video URL to play. */
        @JvmStatic
        fun ofVideo(imageUrl: String?, mediaUrl: String?, duration: Int, curTime: Int): BrowserMedia? =
            if (mediaUrl.isNullOrEmpty()) null
            else BrowserMedia(imageUrl.orEmpty(), mediaUrl, true, duration.toDouble(), curTime)

        /** Null when there is no image URL to show. */
        @JvmStatic
        fun ofImage(imageUrl: String?): BrowserMedia? =
            if (imageUrl.isNullOrEmpty()) null else BrowserMedia(imageUrl, imageUrl, false, 0.0, 0)

        @JvmField
        val CREATOR = object : Parcelable.Creator<BrowserMedia> {
            override fun createFromParcel(source: Parcel) = BrowserMedia(
                source.readString().orEmpty(), source.readString().orEmpty(), source.readInt() == 1,
                source.readDouble(), source.readInt()
            )

            override fun newArray(size: Int): Array<BrowserMedia?> = arrayOfNulls(size)
        }
    }
}
