package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * The coordinates field is pos here, not position as in DropInfo.
 */
data class PickInfo(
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
    @c("pos")
    val pos: Position = Position()
)
