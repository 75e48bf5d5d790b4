/*
 * Gson payload naming a conversation by business id and numeric id; both default to 0.
 */
package jo

import com.google.gson.annotations.SerializedName

data class ChatConvReadOnlyUpdateCustomData(
    @SerializedName("biz_id")
    val bizId: Int = 0,

    @SerializedName("conversation_id")
    val conversationId: Long = 0
)
