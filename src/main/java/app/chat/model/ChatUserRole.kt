/*
 * Immutable role record with a numeric id, a code and a name; every parameter has a default, so it
 * can be built without arguments.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

data class ChatUserRole(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
)
