package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * orderId and serviceType are non-null Int with default 0.
 */
data class OrderInfo(
    @c("consumer_info")
    val consumerInfo: ConsumerInfo = ConsumerInfo(),
    @c("order_id")
    val orderId: Int = 0,
    @c("service_type")
    val serviceType: Int = 0
)
