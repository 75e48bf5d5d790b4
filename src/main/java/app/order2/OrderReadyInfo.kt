package app.order2

/**
 * Delivery, order and store parts may each be null.
 */
data class OrderReadyInfo(
    @o9.c("delivery_order")
    val deliveryInfo: DeliveryInfo? = null,
    @o9.c("order")
    val orderInfo: OrderInfo2? = null,
    @o9.c("store")
    val storeInfo: StoreInfo2? = null,
)
