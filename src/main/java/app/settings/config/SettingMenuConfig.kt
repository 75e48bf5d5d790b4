package app.settings.config

import com.google.gson.annotations.SerializedName as c

/**
 * Defaults to an empty list, so a menu with no sections is valid.
 */
data class SettingMenuConfig(
    @c("config")
    val config: List<SettingSectionConfig> = emptyList()
)
