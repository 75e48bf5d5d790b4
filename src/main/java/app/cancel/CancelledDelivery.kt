package app.cancel

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null, giving a no-argument constructor. cancelReason and cancelSource
 * are read-only, while parkingFee is held as a String.
 */
data class CancelledDelivery(
    @c("id")
    var id: String? = null,
    @c("order_id")
    var orderId: String? = null,
    @c("store_id")
    var storeId: String? = null,
    @c("pickup_seq")
    var pickupSeq: Int? = null,
    @c("parking_fee")
    var parkingFee: String ? = null,
    @c("service_type")
    var serviceType: String? = null,
    @c("express_id")
    var expressId: String? = null,
    @c("cancel_reason")
    val cancelReason: Int? = null,
    @c("cancel_source")
    val cancelSource: Int? = null,
)
