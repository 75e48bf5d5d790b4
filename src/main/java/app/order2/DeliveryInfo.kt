/*
 * Delivery order reference parsed from JSON; only its id.
 */
package app.order2

data class DeliveryInfo(
    @com.google.gson.annotations.SerializedName("id")
    val id: String? = null
)
