/*
 * Title bar settings that map to JSON through Gson field names and can be passed in an Android
 * Parcel. writeToParcel writes the five properties in declaration order, two strings, an int, then
 * a string, a string and an int in the order left text, left icon type, title, right text, right
 * icon type. CREATOR reads them back in that same order through the constructor, so any change to
 * one side must be matched on the other.
 */
package app.titlebar

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TitleBarInfo(
        @SerializedName("leftTxt") var leftTxt: String? = null,
        @SerializedName("leftIconType") var leftIconType: Int = 1,
        @SerializedName("title") var title: String? = null, // 标题
        @SerializedName("rightTxt") var rightTxt: String? = null,
        @SerializedName("rightIconType") var rightIconType: Int = 0
) : Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(leftTxt)
        dest.writeInt(leftIconType)
        dest.writeString(title)
        dest.writeString(rightTxt)
        dest.writeInt(rightIconType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleBarInfo> {
            override fun createFromParcel(source: Parcel): TitleBarInfo {
                return TitleBarInfo(
                        source.readString(),
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readInt()
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<TitleBarInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
