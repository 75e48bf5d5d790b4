package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * Asks which chat channel an order's conversation uses.
 */
class GetChatChannelReq(
    @c("order_code")
    val orderCode: String,
    @c("order_version")
    val orderVersion: Int,
    @c("service_type")
    val serviceType: Int
)
