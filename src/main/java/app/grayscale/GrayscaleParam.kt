/*
 * Optional grayscale target ids. Each defaults to null, so any subset can be set, and each maps to
 * its own JSON key.
 */
package app.grayscale

import com.google.gson.annotations.SerializedName

data class GrayscaleParam(
    @SerializedName("buyerId")
    val buyerId: Int? = null,
    @SerializedName("storeId")
    val storeId: Int? = null,
    @SerializedName("driverId")
    val driverId: Int? = null,
    @SerializedName("merchantId")
    val merchantId: Int? = null,
    @SerializedName("orderId")
    val orderId: Int? = null
)
