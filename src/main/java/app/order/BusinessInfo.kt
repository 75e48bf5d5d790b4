/*
 * Carries an order's business fields between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order. Each nullable Int and the
 * nested DeliveryPackage is preceded by an int flag, 0 for null and 1 for present, while strings
 * are written directly. CREATOR lets the platform rebuild instances through that constructor.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable
import app.delivery2.DeliveryPackage

data class BusinessInfo(
    val serviceType: Int? = null,
    val deliveryId: String? = null,
    val orderId: String = "",
    val storeId: String? = null,
    val assignType: Int? = null,
    val autoTakeEnabled: Int? = null,
    val driverDeliveryOrderId: String? = null,
    val token: String? = null,
    val assignmentId: String? = null,
    val deliveryPackage: DeliveryPackage? = null,
    val payToMerchant: String? = null
) : Parcelable {

    /**
     * Reads in the exact write order with the flag first, so for serviceType the stream 1, 5
     * yields 5 and a lone 0 yields null.
     */
    constructor(parcel : Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            if (it == 0) null
            else DeliveryPackage.CREATOR.createFromParcel(parcel)
        },
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int){
        if(serviceType == null) out.writeInt(0)
        else out.apply { writeInt(1); writeInt(serviceType) }

        out.writeString(deliveryId)
        out.writeString(orderId)
        out.writeString(storeId)

        if(assignType == null) out.writeInt(0)
        else out.apply { writeInt(1); writeInt(assignType) }

        if(autoTakeEnabled == null) out.writeInt(0)
        else out.apply { writeInt(1); writeInt(autoTakeEnabled) }

        out.writeString(driverDeliveryOrderId)
        out.writeString(token)
        out.writeString(assignmentId)

        // DeliveryPackage writes its fields inline right after the flag, and the constructor reads
        // them back with DeliveryPackage.CREATOR at the same point, before payToMerchant.
        if(deliveryPackage == null) out.writeInt(0)
        else out.apply { writeInt(1); deliveryPackage.writeToParcel(out, flags) }

        out.writeString(payToMerchant)
    }

    companion object CREATOR : Parcelable.Creator<BusinessInfo>{
        override fun createFromParcel(parcel : Parcel) = BusinessInfo(parcel)
        override fun newArray(size : Int) = arrayOfNulls<BusinessInfo?>(size)
    }
}
