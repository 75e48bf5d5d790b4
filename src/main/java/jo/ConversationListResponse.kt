/*
 * Gson reply with the conversation list and two unread totals; since every field has a default,
 * Kotlin gives a no-arg constructor and missing fields stay empty or 0.
 */
package jo

import com.dalveren.foody.driver.im.business.network.bff.models.Conversation
import com.google.gson.annotations.SerializedName

data class ConversationListResponse(

    @SerializedName("convs")
    val conversations: List<Conversation> = listOf(),
    @SerializedName("total_unread_count")
    val totalUnreadCount: Long = 0,

    @SerializedName("total_unread_convs")
    val totalUnreadConversation: Long = 0
)
