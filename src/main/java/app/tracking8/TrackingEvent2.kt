/*
 * Bundles a time string, an optional UserBehaviorTrackingInfo and a data string into a Parcelable,
 * so the event can pass through Android Parcels. writeToParcel and CREATOR handle the fields in
 * the same order, with an int flag marking whether behavior is present. toString renders the event
 * as a query-style string.
 */
package app.tracking8

import android.os.Parcel
import android.os.Parcelable

class TrackingEvent2(
    val time: String?,
    val behavior: UserBehaviorTrackingInfo?, val dataInfo: String
) : Parcelable {

    private class TrackingEventCreator : Parcelable.Creator<TrackingEvent2> {
        override fun createFromParcel(parcel: Parcel): TrackingEvent2 {
            // Reads the presence flag first: 0 means writeToParcel saw a null behavior, and any
            // other value means its four strings follow.
            return TrackingEvent2(
                parcel.readString(),
                if (parcel.readInt() == 0) null else UserBehaviorTrackingInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TrackingEvent2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<TrackingEvent2> = TrackingEventCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is TrackingEvent2) {
            if (time != other.time || behavior != other.behavior || dataInfo != other.dataInfo) return false
        } else {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = time?.hashCode() ?: 0
        result = 31 * result + (behavior?.hashCode() ?: 0)
        result = 31 * result + dataInfo.hashCode()
        return result
    }

    override fun toString(): String {
        // behavior?.isEmpty() == false is true only for a non-null behavior with some field set.
        // For example, a null or all-empty behavior gives "time=t&data=d".
        return if (behavior?.isEmpty() == false) {
            "time=$time" +
                    "&pageType=${behavior?.pageType}" +
                    "&pageSection=${behavior?.pageSection}" +
                    "&targetType=${behavior?.targetType}" +
                    "&operation=${behavior?.operation}" +
                    "&data=$dataInfo"
        } else {
            "time=$time" +
                    "&data=$dataInfo"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(time)
        if(behavior == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            behavior.writeToParcel(out, flags)
        }
        out.writeString(dataInfo)
    }
}
