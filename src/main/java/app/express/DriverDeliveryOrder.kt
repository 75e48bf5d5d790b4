/*
 * Models a driver's delivery order as Gson-mapped fields (id, fee strings, routes, status codes
 * and order counts) and flattens it into an Android Parcel, which the companion CREATOR rebuilds.
 * writeToParcel and createFromParcel share one positional layout: three strings, then the route
 * list, then five nullable ints. Any field that is added, removed or moved must change on both
 * sides together, or every later read shifts.
 */
package app.express

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Driver delivery order
 */
data class DriverDeliveryOrder(
    /**
     * Delivery Order ID.
     */
    @SerializedName("id")
    val id: String? = null,

    /**
     * Total Delivery Charged Fee.
     */
    @SerializedName("total_shipping_fee")
    val totalShippingFee: String? = null,

    /**
     * Shipping fee total for this Delivery Order.
     */
    @SerializedName("shipping_fee_total")
    val shippingFeeTotal: String? = null,

    /**
     * Delivery routes.
     */
    @SerializedName("routes")
    val routes: List<Route2>? = null,

    /**
     * Delivery status of the order for this DO.
     */
    @SerializedName("driver_delivery_status")
    var driverDeliveryStatus: Int? = null,

    /**
     * Order Status of the order in this DO.
     */
    @SerializedName("driver_delivery_order_status")
    var driverDeliveryOrderStatus: Int? = null,

    /**
     * Total number of orders this DO.
     * */
    @SerializedName("total_num")
    var totalNum: Int? = null,

    /**
     * Total number of cancelled orders this DO.
     */
    @SerializedName("cancel_num")
    var cancelNum: Int? = null,

    /**
     * Total number of completed orders this DO.
     */
    @SerializedName("complete_num")
    var completeNum: Int? = null,
) : Parcelable {
    /**
     * Nullable Ints are written as a flag and then the value: null writes only 0, while 7 writes 1
     * and then 7, so a reader must check the flag before reading the value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(totalShippingFee)
        out.writeString(shippingFeeTotal)
        // Routes need both a presence flag and a size so that null and an empty list stay
        // distinct: null writes 0, an empty list writes 1 then 0, and two routes write 1, 2 and
        // then each route's own layout.
        routes.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(size)
                forEach { it.writeToParcel(out, flags) }
            }
        }
        driverDeliveryStatus.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        driverDeliveryOrderStatus.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        totalNum.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        cancelNum.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        completeNum.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, it is exposed as the static CREATOR field that
     * Android looks up when unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<DriverDeliveryOrder> {
        override fun createFromParcel(parcel: Parcel): DriverDeliveryOrder {
            val id = parcel.readString()
            val totalShippingFee = parcel.readString()
            val shippingFeeTotal = parcel.readString()
            val routes = when {
                parcel.readInt() == 0 -> null
                else -> mutableListOf<Route2>().let {
                    // List(size) calls its builder once per index in order, so routes are read
                    // back in the sequence forEach wrote them, and a parcelled empty list comes
                    // back empty, not null.
                    it.addAll(List(parcel.readInt()) { Route2.CREATOR.createFromParcel(parcel) })
                    it
                }
            }
            // In each expression the condition consumes the presence int before the value int is
            // read, matching the write order.
            val driverDeliveryStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val driverDeliveryOrderStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalNum = if (parcel.readInt() == 0) null else parcel.readInt()
            val cancelNum = if (parcel.readInt() == 0) null else parcel.readInt()
            val completeNum = if (parcel.readInt() == 0) null else parcel.readInt()
            return DriverDeliveryOrder(
                id,
                totalShippingFee,
                shippingFeeTotal,
                routes,
                driverDeliveryStatus,
                driverDeliveryOrderStatus,
                totalNum,
                cancelNum,
                completeNum
            )
        }

        override fun newArray(size: Int): Array<DriverDeliveryOrder?> {
            return arrayOfNulls(size)
        }
    }
}
