/*
 * Gson model for one delivery order inside a UnionDelivery, nesting DeliveryInfo and OrderInfo.
 * Every field has a default, so absent JSON keys yield zero, false or empty values.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class DeliveryOrder(
    @SerializedName("delivery_info")
    val deliveryInfo: DeliveryInfo = DeliveryInfo(),
    @SerializedName("delivery_order_id")
    val deliveryOrderId: Int = 0,
    @SerializedName("driver_id")
    val driverId: Int = 0,
    @SerializedName("is_group")
    val isGroup: Boolean = false,
    @SerializedName("order_code")
    val orderCode: String = "",
    @SerializedName("order_info")
    val orderInfo: OrderInfo = OrderInfo(),
    @SerializedName("state")
    val state: Int = 0
)
