/*
 * Parcels the name, address and routing details shown for a delivery. Writes and reads follow one
 * fixed field order, with a 0/1 flag before each nullable value and the nested Location2, so
 * changing a field means changing both sides together.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable
import app.delivery2.Location2

data class DeliveryUIInfo(
    val name: String = "",
    val address: String = "",
    internal var distance: Int? = null,
    internal val routesType: Int = 1,
    internal val pickUpLocation: Location2? = null,
    internal val serviceType: Int? = null,
    internal var isStack: Boolean = false,
    internal var isStackedNewAddress: Boolean = false
) : Parcelable {

    /**
     * name and address are read with !! because writeToParcel always writes their non-null values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else Location2.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(address)

        // distance is a var, so no smart cast applies after the null check and !! is needed.
        if(distance == null) out.writeInt(0)
        else out.apply { writeInt(1); writeInt(distance!!) }

        out.writeInt(routesType)

        if(pickUpLocation == null) out.writeInt(0)
        else out.apply { writeInt(1); pickUpLocation.writeToParcel(this, flags) }

        if(serviceType == null) out.writeInt(0)
        else out.apply { writeInt(1); writeInt(serviceType) }

        // Booleans go out as 1 or 0 and come back as true for any nonzero int.
        out.writeInt(if(isStack) 1 else 0)
        out.writeInt(if(isStackedNewAddress) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DeliveryUIInfo> {
        override fun createFromParcel(parcel: Parcel): DeliveryUIInfo {
            return DeliveryUIInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryUIInfo?> {
            return arrayOfNulls(size)
        }
    }
}
