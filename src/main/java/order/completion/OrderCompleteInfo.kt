/*
 * Order completion details parsed by Gson that can be written to and rebuilt from an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel share a fixed layout: first the shipping fee
 * string, then each nullable field preceded by an int presence flag, where 0 means absent and 1
 * means present, with the incentive list also prefixed by its size. A parcel holds no field names,
 * so both sides must keep exactly the same order and flags.
 */
package order.completion

import android.os.Parcel
import android.os.Parcelable
import app.delivery2.DriverIncentive
import app.express.DriverDeliveryOrder
import com.google.gson.annotations.SerializedName
import com.dalveren.foody.driver.order.OrderUtils

data class OrderCompleteInfo(
    @SerializedName("shipping_fee_income") val shippingFee: String? = null,

    @SerializedName("points")
    val incentives : List<DriverIncentive>? = null,

    @SerializedName("service_type")
    val serviceType : Int? = null,

    @SerializedName("driver_delivery_order")
    val driverDeliveryOrder : DriverDeliveryOrder? = null,
) : Parcelable {

    /**
     * Returns null when incentives is null; otherwise it delegates to the OrderUtils extension
     * filterPositiveIds.
     */
    fun getPointIds(): List<Int>? {
        return incentives?.let { with(OrderUtils) { it.filterPositiveIds() } }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shippingFee)
        // A null list writes only 0. Otherwise it writes 1, the count, and then each incentive;
        // for example, two incentives write 1, 2, then both entries, and an empty list writes 1,
        // 0.
        if (incentives == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(incentives.size)
            incentives.forEach { it.writeToParcel(parcel, flags) }
        }
        // Int? needs its own presence flag because writeInt cannot carry null.
        if (serviceType == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(serviceType)
        }
        if (driverDeliveryOrder == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            driverDeliveryOrder.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the required Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<OrderCompleteInfo> {
        override fun createFromParcel(parcel: Parcel): OrderCompleteInfo {
            val shippingFee = parcel.readString()
            val incentives = when {
                // Reads mirror the write order: a 0 flag yields null, otherwise a count followed
                // by that many incentives.
                parcel.readInt() == 0 -> null
                else -> {
                    val count = parcel.readInt()
                    ArrayList<DriverIncentive>(count).apply {
                        for (i in 0 until count) add(DriverIncentive.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val serviceType =
                if (parcel.readInt() == 0) null
                else {
                    parcel.readInt()
                }
            // Any nonzero flag counts as present, which covers the 1 that writeToParcel writes.
            val driverDeliveryOrder =
                if (parcel.readInt() != 0)
                    (DriverDeliveryOrder.CREATOR).createFromParcel(parcel)
                else null
            return OrderCompleteInfo(shippingFee, incentives, serviceType, driverDeliveryOrder)
        }

        override fun newArray(size: Int): Array<OrderCompleteInfo?> {
            return arrayOfNulls(size)
        }
    }
}
