/*
 * Holds the cancelled order's id, service type and reference order id, each nullable and read by
 * Gson.
 */
package app.cancel

import com.google.gson.annotations.SerializedName

data class CancelledOrder(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("service_type")
    var serviceType: String? = null,
    @SerializedName("reference_order_id")
    var referenceOrderId: String? = null
)
