package jo

import com.google.gson.annotations.SerializedName as c

/**
 * conversation_id is a Long here, while the other conversation models hold String ids.
 */
data class ChatConvReadOnlyUpdateCustomData(
    @c("biz_id")
    val bizId: Int = 0,

    @c("conversation_id")
    val conversationId: Long = 0
)
