package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * Ids default to 0 and orderCode to blank, so these may mean unset.
 */
data class DeliveryOrder(
    @c("delivery_info")
    val deliveryInfo: DeliveryInfo = DeliveryInfo(),
    @c("delivery_order_id")
    val deliveryOrderId: Int = 0,
    @c("driver_id")
    val driverId: Int = 0,
    @c("is_group")
    val isGroup: Boolean = false,
    @c("order_code")
    val orderCode: String = "",
    @c("order_info")
    val orderInfo: OrderInfo = OrderInfo(),
    @c("state")
    val state: Int = 0
)
