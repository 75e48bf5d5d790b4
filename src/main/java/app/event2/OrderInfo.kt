/*
 * Gson model of an order's consumer, numeric order id and service type code, all defaulted.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class OrderInfo(
    @SerializedName("consumer_info")
    val consumerInfo: ConsumerInfo = ConsumerInfo(),
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("service_type")
    val serviceType: Int = 0
)
