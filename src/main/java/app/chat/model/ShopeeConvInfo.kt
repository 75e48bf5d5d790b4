package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * The conversation an ID chat channel opens.
 */
data class ShopeeConvInfo(
    @SerializedName("conversation_id")
    val conversationId: String? = null,
    @SerializedName("biz_id")
    val bizId: Int = -1
)
