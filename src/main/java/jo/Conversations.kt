package jo

import com.google.gson.annotations.SerializedName as c

/**
 * Groups String conversation ids under a single biz_id.
 */
data class Conversations(
    @c("biz_id")
    val bizId: Int = 0,
    @c("conv_ids")
    val conversationIds: List<String> = emptyList()
)
