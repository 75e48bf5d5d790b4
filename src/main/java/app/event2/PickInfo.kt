/*
 * Gson model of a delivery's pick-up point, mirroring DropInfo except that coordinates are read
 * from the key pos.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class PickInfo(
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
    @SerializedName("pos")
    val pos: Position = Position()
)
