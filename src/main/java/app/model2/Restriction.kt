/*
 * Restriction flags and a temporary check-in expiry, parsed by Gson and passed between Android
 * components as a Parcelable.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalveren.foody.driver.user.model.Restrict

/**
 * Both flags default to the ordinal of Restrict.ENABLE.
 */
data class Restriction(
    @SerializedName("restrict_checkin_enabled")
    val restrictCheckIn: Int = Restrict.ENABLE.ordinal,
    @SerializedName("restrict_withdraw_enabled")
    val restrictWithdraw: Int = Restrict.ENABLE.ordinal,
    @SerializedName("temp_restrict_checkin_exp_time")
    val tempRestrictCheckInExpTime: String = "0"
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, so reordering either side misreads the
     * parcel, and a null string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(restrictCheckIn)
        parcel.writeInt(restrictWithdraw)
        parcel.writeString(tempRestrictCheckInExpTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Restriction> {
        override fun createFromParcel(parcel: Parcel): Restriction {
            return Restriction(parcel)
        }

        override fun newArray(size: Int): Array<Restriction?> {
            return arrayOfNulls(size)
        }
    }
}
