package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Who sent a VN chat message: the user's id and name, their role in the chat (userType: 1 buyer,
 * 2 driver, 3 merchant) and how the chat shows them.
 */
data class MessageId(
    @SerializedName("id")
    val userId: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("user_role")
    val userType: Int,
    @SerializedName("senderDisplayName")
    val senderDisplayName: String,
    @SerializedName("avatar_url")
    val smallAvatarUrl: String?,
)
