/*
 * Gson model of a delivery's drop-off point: contact details plus coordinates. Its coordinates
 * come from the key position, whereas PickInfo reads pos.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class DropInfo(
    @SerializedName("address")
    val address: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("note")
    val note: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("position")
    val position: Position = Position()
)
