/*
 * Carries a tracking type, a client type, a time and an optional nested Parcelable as a Parcelable
 * value object. The three strings default to empty and are non-null, which is what lets
 * createFromParcel assert them with !! for parcels made by writeToParcel.
 */
package app.tracking8

import android.os.Parcel
import android.os.Parcelable

class TrackingSearchInfo(
    val trackingType: String = "",
    val clientType: String = "",
    val time: String = "",
    val data: Parcelable? = null
): Parcelable {
    private class TrackingSearchInfoCreator : Parcelable.Creator<TrackingSearchInfo> {
        /**
         * Reads the fields in the order writeToParcel writes them. data is resolved with this
         * class's class loader, and a null data written by writeParcelable reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): TrackingSearchInfo{
            return TrackingSearchInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
              parcel.readParcelable<Parcelable?>(TrackingSearchInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TrackingSearchInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingSearchInfo> = TrackingSearchInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingSearchInfo) return false
        if (trackingType != other.trackingType) return false
        if (clientType != other.clientType) return false
        if (time != other.time) return false
        // Compares data by its own equals, so two infos with equal strings but distinct data
        // objects that lack equals will differ.
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = trackingType.hashCode()
        result = 31 * result + clientType.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackingSearchInfo(" +
               "trackingType=$trackingType, " +
               "clientType=$clientType, " +
               "time=$time, " +
               "data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(trackingType)
        out.writeString(clientType)
        out.writeString(time)
        out.writeParcelable(data, flags)
    }
}
