package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * The chat channel of one order; only ID chat channels carry conversation info.
 */
data class ChatChannel(
    @c("channel_type")
    val channelType: ChatChannelType,
    @c("shopee_conv_info")
    val shopeeConverInfo: ShopeeConvInfo? = null
)
