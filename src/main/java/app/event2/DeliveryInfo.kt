package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * Both defaults are required; DeliveryOrder uses DeliveryInfo() as its own default.
 */
data class DeliveryInfo(
    @c("drop_info")
    val dropInfo: DropInfo = DropInfo(),
    @c("pick_info")
    val pickInfo: PickInfo = PickInfo()
)
