/*
 * Gson model for one drawer menu entry: an id, a regular route and title, and a parallel gray set
 * of route, title, action code and API string.
 */
package drawer

import com.google.gson.annotations.SerializedName

data class DrawerMenuItemModel(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("need_gray")
    val needGrayScale: Boolean = false,
    @SerializedName("gray_action")
    val grayAction: Int = -1,
    @SerializedName("gray_api")
    val grayAPI: String = "",
    @SerializedName("route_url")
    val routeUrl: String = "",
    @SerializedName("title")
    val title: DrawerMenuItemTitleModel? = null,
    @SerializedName("gray_route_url")
    val grayRouteUrl: String = "",
    @SerializedName("gray_title")
    val grayTitle: DrawerMenuItemTitleModel? = null,
)
