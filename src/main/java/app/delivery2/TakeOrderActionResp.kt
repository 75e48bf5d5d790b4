package app.delivery2

/**
 * Both fields have defaults, so an instance can be built without arguments.
 */
data class TakeOrderActionResp(
    @field:o9.c("driver_delivery_order_id")
    val driverDeliveryOrderId: String = "",
    @field:o9.c("delivery_order_ids")
    val deliveryIds:List<String> = listOf()
)
