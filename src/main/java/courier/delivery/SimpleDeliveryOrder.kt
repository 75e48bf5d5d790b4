/*
 * Carries one delivery order: ids, an optional service type, pickup and delivery addresses, an
 * estimated delivery time, a distance, the amounts, flags and package info. Gson maps it from
 * JSON, and it is sent through Android Parcels. writeToParcel lays out the fields in declaration
 * order, writing strings and ints directly and each nullable field as a presence int followed by
 * its value or nested object. createFromParcel reads them back in exactly that order. Any change
 * to field order or encoding has to be made on both sides, or every later read picks up the wrong
 * data.
 */
package courier.delivery

import android.os.Parcel
import android.os.Parcelable
import app.delivery2.DeliveryAddress
import app.delivery2.DeliveryFlags
import app.delivery2.DeliveryPackage
import com.google.gson.annotations.SerializedName

data class SimpleDeliveryOrder(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("driver_id")
    var driverId: String = "",
    @SerializedName("order_id")
    var orderId: String = "",
    @SerializedName("store_id")
    var storeId: String = "",
    @SerializedName("service_type")
    var serviceType: Int? = null,
    @SerializedName("pickup_address")
    var pickupAddress: DeliveryAddress? = null,
    @SerializedName("delivery_address")
    var deliveryAddress: DeliveryAddress? = null,
    @SerializedName("estimate_delivered_time")
    var estimateDeliveredTime: String = "",
    @SerializedName("delivery_distance")
    var deliveryDistance: Int = 0,
    @SerializedName("delivery_amount")
    var deliveryAmount: DeliveryAmount? = null,
    @SerializedName("flag")
    var flag: DeliveryFlags? = null,
    @SerializedName("delivery_package")
    var deliveryPackages: DeliveryPackage? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // These four strings come first, and the creator reads them back with !!. That holds
            // because these properties are non-null.
            writeString(id)
            writeString(driverId)
            writeString(orderId)
            writeString(storeId)
            // Each nullable value is preceded by 1 when present and 0 when null
            serviceType?.run {
                writeInt(1)
                // A present service type takes two ints: a service type of 3 is written as 1 then
                // 3, while null is a single 0.
                writeInt(serviceType!!)
            } ?: writeInt(0)
            pickupAddress?.run {
                writeInt(1)
                // The nested address appends its own fields directly into dest, right after the 1
                // marker.
                pickupAddress?.writeToParcel(dest, flags)
            } ?: writeInt(0)
            deliveryAddress?.run {
                writeInt(1)
                deliveryAddress?.writeToParcel(dest, flags)
            } ?: writeInt(0)
            // These plain values sit between the nullable groups, and the creator reads them at
            // the same spot, after the delivery address.
            writeString(estimateDeliveredTime)
            writeInt(deliveryDistance)
            deliveryAmount?.run {
                writeInt(1)
                deliveryAmount?.writeToParcel(dest, flags)
            } ?: writeInt(0)
            flag?.run {
                writeInt(1)
                flag?.writeToParcel(dest, flags)
            } ?: writeInt(0)
            deliveryPackages?.run {
                writeInt(1)
                deliveryPackages?.writeToParcel(dest, flags)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleDeliveryOrder> = SimpleDeliveryOrderCreator()
    }

    private class SimpleDeliveryOrderCreator : Parcelable.Creator<SimpleDeliveryOrder> {
        override fun createFromParcel(parcel: Parcel): SimpleDeliveryOrder {
            return SimpleDeliveryOrder(
                id = parcel.readString()!!,
                driverId = parcel.readString()!!,
                orderId = parcel.readString()!!,
                storeId = parcel.readString()!!,
                serviceType = parcel?.run {
                    // Here this is the parcel; a 0 marker means null, otherwise the next int is
                    // the service type itself.
                    if (this.readInt() == 0) null
                    else parcel.readInt()
                },
                pickupAddress = parcel?.run {
                    // The address creator starts reading at the current parcel position, just
                    // after the marker.
                    if (this.readInt() == 0) null
                    else DeliveryAddress.CREATOR.createFromParcel(this)
                },
                deliveryAddress = parcel?.run {
                    if (this.readInt() == 0) null
                    else DeliveryAddress.CREATOR.createFromParcel(this)
                },
                estimateDeliveredTime = parcel.readString()!!,
                deliveryDistance = parcel.readInt(),
                deliveryAmount = parcel?.run {
                    // Each nested creator must leave the parcel just past its own object's data,
                    // or flag and deliveryPackages will be read from the wrong place.
                    if (this.readInt() == 0) null
                    else DeliveryAmount.CREATOR.createFromParcel(this)
                },
                flag = parcel?.run {
                    if (this.readInt() == 0) null
                    else DeliveryFlags.CREATOR.createFromParcel(this)
                },
                deliveryPackages = parcel?.run {
                    if (this.readInt() == 0) null
                    else DeliveryPackage.CREATOR.createFromParcel(this)
                }
            )
        }

        override fun newArray(size: Int): Array<SimpleDeliveryOrder?> {
            return arrayOfNulls(size)
        }
    }

}
