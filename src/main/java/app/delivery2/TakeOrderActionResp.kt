/*
 * Holds a driver delivery order id and a list of delivery order ids from Gson-mapped JSON; both
 * default to empty.
 */
package app.delivery2

data class TakeOrderActionResp(
    @field:com.google.gson.annotations.SerializedName("driver_delivery_order_id")
    val driverDeliveryOrderId: String = "",
    @field:com.google.gson.annotations.SerializedName("delivery_order_ids")
    val deliveryIds:List<String> = listOf()
)
