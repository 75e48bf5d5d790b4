package app.event2

import o9.c

/**
 * Groups a DriverDeliveryOrder with DeliveryOrder entries; the list defaults to empty.
 */
data class UnionDelivery(
    @c("delivery_orders")
    val deliveryOrders: List<DeliveryOrder> = emptyList(),
    @c("driver_delivery_order")
    val driverDeliveryOrder: DriverDeliveryOrder = DriverDeliveryOrder()
)
