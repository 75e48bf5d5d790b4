package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * Matches PickInfo, but here the coordinates field is named position.
 */
data class DropInfo(
    @c("address")
    val address: String = "",
    @c("id")
    val id: Int = 0,
    @c("name")
    val name: String = "",
    @c("note")
    val note: String = "",
    @c("phone")
    val phone: String = "",
    @c("position")
    val position: Position = Position()
)
