/*
 * Groups the delivery order, order and store parsed from JSON keys "delivery_order", "order" and
 * "store"; each may be null.
 */
package app.order2

data class OrderReadyInfo(
    @com.google.gson.annotations.SerializedName("delivery_order")
    val deliveryInfo: DeliveryInfo? = null,
    @com.google.gson.annotations.SerializedName("order")
    val orderInfo: OrderInfo2? = null,
    @com.google.gson.annotations.SerializedName("store")
    val storeInfo: StoreInfo2? = null,
)
