/*
 * Pairs a plan id with an optional point count and carries both through a Parcel, encoding the
 * nullable Int as a marker followed by the value.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DriverIncentive(
    @SerializedName("plan_id")
    var planId: String = "",
    @SerializedName("point")
    var point: Int? = null):
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planId)
        // The else branch runs before the outer writeInt. So point = 5 writes the ints 1 then 5,
        // while null writes a single 0. A point of 0 still round-trips, because its marker is 1.
        parcel.writeInt(if (point == null) 0 else {
            parcel.writeInt(1)
            point!!
        })

    }
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverIncentive> {
            override fun createFromParcel(parcel: Parcel) = DriverIncentive(
                parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readInt()
            )
            override fun newArray(size: Int): Array<DriverIncentive?> {
                return arrayOfNulls(size)
            }
        }
    }
}
