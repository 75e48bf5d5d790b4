/*
 * Wraps an optional package object so it can be mapped from JSON under the "package" key and
 * passed through Android parcels. The parcel form is a 0/1 presence flag, followed by the
 * package's own parcel data only when the flag is 1.
 */
package app.express

import android.os.Parcel
import android.os.Parcelable
import app.delivery2.SpxPackage
import com.google.gson.annotations.SerializedName

data class ExpressDeliveryPackage(
    @SerializedName("package")
    var spxPackage: SpxPackage? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExpressDeliveryPackage> {
            override fun createFromParcel(parcel: Parcel): ExpressDeliveryPackage = ExpressDeliveryPackage(
                parcel.let { if (it.readInt() == 0) null else SpxPackage.CREATOR.createFromParcel(it) }
            )

            override fun newArray(size: Int) = arrayOfNulls<ExpressDeliveryPackage?>(size)
        }
    }

    override fun describeContents() = 0
    /**
     * The write order must match createFromParcel: the flag comes first, then the nested data only
     * when it is present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        val value = this@ExpressDeliveryPackage.spxPackage
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            value.writeToParcel(this, flags)
        }
    }
}
