/*
 * Gson response holding a list of delivery orders and one driver delivery order, both null when
 * absent.
 */
package app.delivery.model

import app.express.DriverDeliveryOrder
import com.google.gson.annotations.SerializedName

data class DeliveriesResp(
    @SerializedName("delivery_orders") val deliveryOrder: List<Any>? = null,
    @SerializedName("driver_delivery_order") val driverDeliveryOrder: DriverDeliveryOrder? = null,
)
