/*
 * One business id with the string conversation ids that belong to it, nested in
 * ConversationIdsRequest.
 */
package jo

import com.google.gson.annotations.SerializedName

data class Conversations(
    @SerializedName("biz_id")
    val bizId: Int = 0,
    @SerializedName("conv_ids")
    val conversationIds: List<String> = emptyList()
)
