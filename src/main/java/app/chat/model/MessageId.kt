package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * Who sent a VN chat message: the user's id and name, their role in the chat (userType: 1 buyer,
 * 2 driver, 3 merchant) and how the chat shows them.
 */
data class MessageId(
    @c("id")
    val userId: Long,
    @c("name")
    val name: String,
    @c("user_role")
    val userType: Int,
    @c("senderDisplayName")
    val senderDisplayName: String,
    @c("avatar_url")
    val smallAvatarUrl: String?,
)
