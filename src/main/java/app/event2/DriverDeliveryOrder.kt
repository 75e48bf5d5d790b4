package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is defaulted because UnionDelivery uses DriverDeliveryOrder() as its default.
 */
data class DriverDeliveryOrder(
    @c("driver_delivery_order_id")
    val driverDeliveryOrderId: Int = 0,
    @c("driver_delivery_order_status")
    val driverDeliveryOrderStatus: Int = 0,
    @c("group_code")
    val groupCode: String = "",
    @c("is_assigning_order")
    val isAssigningOrder: Boolean = false,
    @c("is_group")
    val isGroup: Boolean = false
)
