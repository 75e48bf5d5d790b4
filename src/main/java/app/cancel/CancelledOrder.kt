package app.cancel

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null, so an empty instance is valid and each field needs a null check.
 */
data class CancelledOrder(
    @c("id")
    var id: String? = null,
    @c("service_type")
    var serviceType: String? = null,
    @c("reference_order_id")
    var referenceOrderId: String? = null
)
