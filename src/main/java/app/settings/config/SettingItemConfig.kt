package app.settings.config

import n9.k_2
import o9.c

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
