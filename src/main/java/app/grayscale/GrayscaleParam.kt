package app.grayscale

import com.google.gson.annotations.SerializedName as c

/**
 * Every id defaults to null, so callers set only the ids they have.
 */
data class GrayscaleParam(
    @c("buyerId")
    val buyerId: Int? = null,
    @c("storeId")
    val storeId: Int? = null,
    @c("driverId")
    val driverId: Int? = null,
    @c("merchantId")
    val merchantId: Int? = null,
    @c("orderId")
    val orderId: Int? = null
)
