/*
 * Holds a user's address, id, name, note and phone under matching JSON keys, each defaulting to
 * empty text or zero.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class UserInfo(
        @SerializedName("address")
        val address: String = "",
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("note")
        val note: String = "",
        @SerializedName("phone")
        val phone: String = ""
)
