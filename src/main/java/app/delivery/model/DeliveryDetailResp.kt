/*
 * Gson maps the snake_case JSON keys onto this delivery detail record. Every constructor parameter
 * has a default, so Kotlin gives the class a no-arg constructor and keys missing from the JSON
 * keep these default values.
 */
package app.delivery.model

import app.delivery2.DeliveryAddress
import com.google.gson.annotations.SerializedName

data class DeliveryDetailResp(
    @SerializedName("id") val deliveryId: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("pickup_seq") var pickUpSeq: Int = -1,
    @SerializedName("store_id") val storeId: Long = 0,
    @SerializedName("delivery_address") val deliveryAddress: DeliveryAddress? = null,
    @SerializedName("delivery_status") val deliveryStatus: Int = -1,
    @SerializedName("driver_delivery_order_id") val driverDeliveryOrderId: String? = null,
    @SerializedName("service_type") val serviceType: Int = 0,
)
