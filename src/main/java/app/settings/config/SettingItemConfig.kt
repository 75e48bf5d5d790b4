/*
 * Gson-mapped settings menu entry; every field has a default, so it can be built without
 * arguments.
 */
package app.settings.config

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SettingItemConfig(
    @SerializedName("id")
    val id: Int = -1,

    @SerializedName("title")
    val title: JsonObject = JsonObject(),

    @SerializedName("route_url")
    var routeUrl: String = "",
)
