/*
 * Gson model pairing the working_status and auto_accept_order integers, -1 when absent, with an
 * optional config list of drawer menu items.
 */
package drawer

import com.google.gson.annotations.SerializedName

data class DrawerMenuItemListModel(
    @SerializedName("working_status")
    val workingStatusType: Int = -1,
    @SerializedName("auto_accept_order")
    val autoAcceptOrderType: Int = -1,
    @SerializedName("config")
    val config: List<DrawerMenuItemModel>? = null,
)
