package app.delivery.model

import app.delivery2.DeliveryAddress
import com.google.gson.annotations.SerializedName as c

/**
 * pickUpSeq and deliveryStatus default to -1, storeId and serviceType to 0; only pickUpSeq can be
 * reassigned.
 */
data class DeliveryDetailResp(
    @c("id") val deliveryId: String? = null,
    @c("order_id") val orderId: String? = null,
    @c("pickup_seq") var pickUpSeq: Int = -1,
    @c("store_id") val storeId: Long = 0,
    @c("delivery_address") val deliveryAddress: DeliveryAddress? = null,
    @c("delivery_status") val deliveryStatus: Int = -1,
    @c("driver_delivery_order_id") val driverDeliveryOrderId: String? = null,
    @c("service_type") val serviceType: Int = 0,
)
