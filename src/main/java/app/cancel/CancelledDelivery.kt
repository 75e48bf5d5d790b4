/*
 * Holds one delivery of a cancelled order as parsed by Gson, with each field bound to its
 * snake_case JSON key.
 */
package app.cancel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so a missing JSON key leaves its field null; cancelReason and
 * cancelSource are read-only.
 */
data class CancelledDelivery(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("store_id")
    var storeId: String? = null,
    @SerializedName("pickup_seq")
    var pickupSeq: Int? = null,
    @SerializedName("parking_fee")
    var parkingFee: String ? = null,
    @SerializedName("service_type")
    var serviceType: String? = null,
    @SerializedName("express_id")
    var expressId: String? = null,
    @SerializedName("cancel_reason")
    val cancelReason: Int? = null,
    @SerializedName("cancel_source")
    val cancelSource: Int? = null,
)
