/*
 * Gson model grouping delivery orders under one driver delivery order record; both default to
 * empty.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class UnionDelivery(
    @SerializedName("delivery_orders")
    val deliveryOrders: List<DeliveryOrder> = emptyList(),
    @SerializedName("driver_delivery_order")
    val driverDeliveryOrder: DriverDeliveryOrder = DriverDeliveryOrder()
)
