package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * Defaults when not supplied: id 0, code and name null.
 */
data class ChatUserRole(
    @c("id")
    val id: Int = 0,
    @c("code")
    val code: String? = null,
    @c("name")
    val name: String? = null,
)
