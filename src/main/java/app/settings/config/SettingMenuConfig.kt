/*
 * Gson root of the settings menu, holding an ordered list of sections.
 */
package app.settings.config

import com.google.gson.annotations.SerializedName

data class SettingMenuConfig(
    @SerializedName("config")
    val config: List<SettingSectionConfig> = emptyList()
)
