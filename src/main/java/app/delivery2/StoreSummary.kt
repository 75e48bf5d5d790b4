/*
 * Holds a store's phone, name and optional location, mapped from JSON by Gson field names and
 * carried between Android components as a Parcelable. The parcel stores phone, then name, then an
 * int flag, then the location's own fields only when that flag is 1, so the Parcel constructor
 * must read in exactly this order.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable

data class StoreSummary(
    @field:com.google.gson.annotations.SerializedName("phone")
    var phone:String = "",
    @field:com.google.gson.annotations.SerializedName("name")
    var name:String = "",
    @field:com.google.gson.annotations.SerializedName("location")
    var location:Location2? = null
): Parcelable {

    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt().let {
            // A flag of 0 means no location was written, so nothing more is read; otherwise
            // Location2's creator reads its fields from the current parcel position.
            if (it == 0) null else Location2.CREATOR.createFromParcel(source)
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(phone)
        writeString(name)
        writeInt(if (location != null) 1 else 0)
        location?.also { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreSummary> = object : Parcelable.Creator<StoreSummary> {
            override fun createFromParcel(source: Parcel): StoreSummary =
                StoreSummary(source)

            override fun newArray(size: Int): Array<StoreSummary?> =
                arrayOfNulls(size)
        }
    }

}
