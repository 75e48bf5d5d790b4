package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * The chat channel of one order; only ID chat channels carry conversation info.
 */
data class ChatChannel(
    @SerializedName("channel_type")
    val channelType: ChatChannelType,
    @SerializedName("shopee_conv_info")
    val shopeeConverInfo: ShopeeConvInfo? = null
)
