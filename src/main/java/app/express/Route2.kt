/*
 * Holds one route entry mapped from JSON and carried across Android parcels. writeToParcel and
 * CREATOR must use the same sequence: a string, a flag and an int, another flag and an int, then a
 * string. Reordering either side corrupts every field after the change.
 */
package app.express

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Route2(
    @SerializedName("delivery_order_id")
    var deliveryOrderId: String? = null,
    @SerializedName("location_type")
    var locationType: Int? = null,
    @SerializedName("distance")
    var distance: Int? = null,
    @SerializedName("order_id")
    var orderId: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<app.express.Route2> {
            // Fields are read in declaration order. Each nullable Int is preceded by a 0/1 flag,
            // so a null distance takes one int slot and a distance of 120 takes two (1, then 120).
            override fun createFromParcel(parcel: Parcel): app.express.Route2 = app.express.Route2(
                deliveryOrderId = parcel.readString(),
                locationType = parcel.let { if (it.readInt() == 0) null else it.readInt() },
                distance = parcel.let { if (it.readInt() == 0) null else it.readInt() },
                orderId = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<app.express.Route2?>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(deliveryOrderId)
        val local1 = locationType
        if (local1 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(local1)
        }
        val local2 = distance
        if (local2 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(local2)
        }
        writeString(orderId)
    }

    override fun toString(): String {
        // The labels differ from the property names: "deliveryId" shows deliveryOrderId and
        // "route_type" shows locationType.
        return "Route(deliveryId=$deliveryOrderId, route_type=$locationType, distance=$distance, orderId=$orderId)"
    }
}
