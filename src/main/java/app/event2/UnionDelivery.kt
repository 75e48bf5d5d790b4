package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * Groups a DriverDeliveryOrder with DeliveryOrder entries; the list defaults to empty.
 */
data class UnionDelivery(
    @c("delivery_orders")
    val deliveryOrders: List<DeliveryOrder> = emptyList(),
    @c("driver_delivery_order")
    val driverDeliveryOrder: DriverDeliveryOrder = DriverDeliveryOrder()
)
