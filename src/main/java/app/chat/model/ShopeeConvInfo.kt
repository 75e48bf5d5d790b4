package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * The conversation an ID chat channel opens.
 */
data class ShopeeConvInfo(
    @c("conversation_id")
    val conversationId: String? = null,
    @c("biz_id")
    val bizId: Int = -1
)
