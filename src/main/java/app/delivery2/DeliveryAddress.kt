/*
 * Represents a contact phone, name and optional location that Gson maps from JSON and that is
 * passed as a Parcelable. Phone and name default to empty strings, while location may be absent.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryAddress(
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("location")
    var location: Location2? = null,
): Parcelable {

    /**
     * The non-null assertions hold because writeToParcel writes the non-null phone and name. A
     * parcel that holds a null string at either position makes this constructor throw
     * NullPointerException.
     */
    constructor(source: Parcel): this(
        phone = source.readString()!!,
        name = source.readString()!!,
        location = if(source.readInt() == 0) null else Location2.CREATOR.createFromParcel(source),
    )

    override fun describeContents(): Int {return 0;}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
        dest.writeString(name)
        // Location is written as 0 when absent, or as 1 followed by Location2's own fields, which
        // the constructor reads back through Location2.CREATOR.
        location.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun toString(): String {
        return "DeliveryAddress(phone=$phone, name=$name, location=$location)"
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryAddress> {
            override fun createFromParcel(source: Parcel): DeliveryAddress = DeliveryAddress(source)
            override fun newArray(size: Int): Array<DeliveryAddress?> = arrayOfNulls(size)
        }
    }

}
