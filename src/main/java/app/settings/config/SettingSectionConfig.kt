package app.settings.config

import com.google.gson.JsonObject as k_2
import com.google.gson.annotations.SerializedName as c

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
