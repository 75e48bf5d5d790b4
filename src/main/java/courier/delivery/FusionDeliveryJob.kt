/*
 * Pairs an optional delivery order with an optional store and parcels both by handing off to their
 * own writeToParcel and CREATOR. Each nested object is written inline after a presence marker, so
 * the reader checks the marker first and only then passes the same parcel to the nested creator.
 * That creator consumes just the fields its object wrote, leaving the parcel positioned at store's
 * marker.
 */
package courier.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FusionDeliveryJob(
    @SerializedName("delivery_order")
    var deliveryOrder: SimpleDeliveryOrder? = null,
    @SerializedName("store")
    var store: DeliveryStore? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Each nullable value is preceded by 1 when present and 0 when null
            deliveryOrder?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            store?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FusionDeliveryJob> = FusionDeliveryJobCreator()
    }

    private class FusionDeliveryJobCreator : Parcelable.Creator<FusionDeliveryJob> {
        override fun createFromParcel(parcel: Parcel): FusionDeliveryJob {
            return FusionDeliveryJob(
                deliveryOrder = parcel?.run {
                    // A marker of 0 gives null; any other value, such as 1, makes the nested
                    // creator read the order's fields from the current parcel position.
                    if (parcel.readInt() == 0) null
                    else SimpleDeliveryOrder.CREATOR.createFromParcel(parcel)
                },
                store = parcel?.run {
                    // Read only after deliveryOrder has consumed all its fields, so the next int
                    // is store's own marker.
                    if (parcel.readInt() == 0) null
                    else DeliveryStore.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<FusionDeliveryJob?> {
            return arrayOfNulls(size)
        }
    }
}
