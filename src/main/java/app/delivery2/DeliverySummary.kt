/*
 * Holds one delivery's summary as Gson maps it from JSON keys, and flattens it into an Android
 * Parcel and back. writeToParcel emits the fields in declaration order. Before each nullable
 * nested object it writes an int marker, so the reader knows whether that object's own parcel data
 * follows. CREATOR reads the same sequence as constructor arguments, which Kotlin evaluates left
 * to right. Any added or reordered field must change both sides the same way, or every later read
 * is shifted.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so the class can be built with no arguments; amounts, fees and
 * times are typed as String, and only deliveryDistance is numeric.
 */
data class DeliverySummary(

    @SerializedName("income")
    var income: String = "",

    @SerializedName("collect_from_customer")
    var collectFromCustomer: String = "",

    @SerializedName("delivery_address")
    var deliveryAddress: DeliveryAddress? = null,

    @SerializedName("pickup_address")
    var pickUpAddress: DeliveryAddress? = null,

    @SerializedName("delivery_order_id")
    var deliveryOrderId: String = "",

    @SerializedName("order_id")
    var orderId: String = "",

    @SerializedName("store_id")
    var storeId: String = "",

    @SerializedName("pay_to_merchant")
    var payToMerchant: String = "",

    @SerializedName("estimate_delivered_time")
    var estimateDeliveredTime: String = "",

    @SerializedName("delivery_distance")
    var deliveryDistance: Int = 0,


    @SerializedName("store")
    var store: StoreSummary? = null,

    @SerializedName("flag")
    var flag: DeliveryFlags? = null,

    @SerializedName("parking_fee")
    var parkingFee: String = "",

    @SerializedName("delivery_package")
    var deliveryPackages: DeliveryPackage? = null

):
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(income)
        parcel.writeString(collectFromCustomer)

        // Nullable parcelables are preceded by a presence marker (0 = absent, 1 = present)
        if (deliveryAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because a var property can't be smart-cast after the null check;
            // the nested object writes its own fields directly after the 1 marker.
            deliveryAddress!!.writeToParcel(parcel, flags)
        }

        if (pickUpAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pickUpAddress!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(deliveryOrderId)
        parcel.writeString(orderId)
        parcel.writeString(storeId)
        parcel.writeString(payToMerchant)
        parcel.writeString(estimateDeliveredTime)

        // Written as a plain int with no marker, so 0 here is an ordinary distance value rather
        // than "absent".
        parcel.writeInt(deliveryDistance)

        // Store
        if (store == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            store!!.writeToParcel(parcel, flags)
        }


        // Flag
        if (flag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            flag!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(parkingFee)

        // Delivery Packages
        if (deliveryPackages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveryPackages!!.writeToParcel(parcel, flags)
        }

    }

    /**
     * Returning 0 declares that no file descriptors are among the flattened contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliverySummary> {
            override fun createFromParcel(parcel: Parcel) : DeliverySummary {
                // Arguments are read in exactly the order writeToParcel wrote them. Each inline
                // readInt() consumes a presence marker, and the nested CREATOR consumes that
                // object's data only when the marker is nonzero. The !! on each readString assumes
                // the writer stored a non-null string, matching the non-null String property
                // types.
                return DeliverySummary(
                    parcel.readString()!!,
                    parcel.readString()!!,

                    if (parcel.readInt() == 0) null else DeliveryAddress
                        .CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0)  null else DeliveryAddress
                        .CREATOR
                        .createFromParcel(
                            parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),

                    if (parcel.readInt() == 0)  null else StoreSummary
                        .CREATOR
                        .createFromParcel(
                            parcel),
                    if (parcel.readInt() == 0)  null else DeliveryFlags
                        .CREATOR
                        .createFromParcel(
                            parcel),
                    parcel.readString()!!,

                    if (parcel.readInt() == 0) null else DeliveryPackage
                        .CREATOR
                        .createFromParcel(parcel)

                )
            }

            // Array factory required by Parcelable.Creator; every slot starts as null.
            override fun newArray(size: Int): Array<DeliverySummary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
