/*
 * Gson model pairing drop and pick details, each defaulting to an empty instance.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class DeliveryInfo(
    @SerializedName("drop_info")
    val dropInfo: DropInfo = DropInfo(),
    @SerializedName("pick_info")
    val pickInfo: PickInfo = PickInfo()
)
