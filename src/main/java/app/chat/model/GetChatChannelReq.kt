package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Asks which chat channel an order's conversation uses.
 */
class GetChatChannelReq(
    @SerializedName("order_code")
    val orderCode: String,
    @SerializedName("order_version")
    val orderVersion: Int,
    @SerializedName("service_type")
    val serviceType: Int
)
