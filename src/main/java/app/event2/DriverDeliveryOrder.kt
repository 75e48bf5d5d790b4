/*
 * Gson model of the driver-side record in a UnionDelivery: id, status code, group code and two
 * flags, with absent keys defaulting to 0, false or empty.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class DriverDeliveryOrder(
    @SerializedName("driver_delivery_order_id")
    val driverDeliveryOrderId: Int = 0,
    @SerializedName("driver_delivery_order_status")
    val driverDeliveryOrderStatus: Int = 0,
    @SerializedName("group_code")
    val groupCode: String = "",
    @SerializedName("is_assigning_order")
    val isAssigningOrder: Boolean = false,
    @SerializedName("is_group")
    val isGroup: Boolean = false
)
