package app.delivery.model

import app.express.DriverDeliveryOrder
import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null, so an empty response is valid.
 */
data class DeliveriesResp(
    @c("delivery_orders") val deliveryOrder: List<Any>? = null,
    @c("driver_delivery_order") val driverDeliveryOrder: DriverDeliveryOrder? = null,
)
