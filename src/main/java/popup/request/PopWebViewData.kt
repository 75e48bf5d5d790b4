/*
 * Parcelable carrier of a status code and an optional phone string. The Parcel constructor reads
 * fields in the order writeToParcel writes them, int then string. Changing one side without the
 * other breaks the round trip.
 */
package popup.request

import android.os.Parcel
import android.os.Parcelable

/**
 * 通信数据
 */
data class PopWebViewData(var mStatus: Int, var mPhone: String?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mStatus)
        parcel.writeString(mPhone)
    }

    override fun describeContents(): Int {
        // Zero declares no special contents such as file descriptors.
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static field it requires when rebuilding instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PopWebViewData> {
        override fun createFromParcel(parcel: Parcel): PopWebViewData {
            return PopWebViewData(parcel)
        }

        override fun newArray(size: Int): Array<PopWebViewData?> {
            return arrayOfNulls(size)
        }
    }
}
