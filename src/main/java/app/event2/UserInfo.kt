package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to an empty string or zero when not supplied.
 */
data class UserInfo(
        @c("address")
        val address: String = "",
        @c("id")
        val id: Int = 0,
        @c("name")
        val name: String = "",
        @c("note")
        val note: String = "",
        @c("phone")
        val phone: String = ""
)
