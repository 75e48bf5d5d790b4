package app.settings.config

import com.google.gson.JsonObject as k_2
import com.google.gson.annotations.SerializedName as c

/**
 * Defaults of -1 and empty values apply when no argument is given.
 */
data class SettingItemConfig(
    @c("id")
    val id: Int = -1,

    @c("title")
    val title: k_2 = k_2(),

    @c("route_url")
    var routeUrl: String = "",
)
