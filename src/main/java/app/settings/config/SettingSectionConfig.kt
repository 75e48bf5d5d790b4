package app.settings.config

import n9.k_2
import o9.c

/**
 * id defaults to -1 and items to an empty list.
 */
data class SettingSectionConfig(
    @c("id")
    val id: Int = -1,

    @c("title")
    val title: k_2 = k_2(),

    @c("items")
    val items: List<SettingItemConfig> = emptyList()
)
