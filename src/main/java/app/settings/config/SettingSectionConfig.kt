/*
 * Gson model for one settings section: an id, a raw JSON title and its item configs.
 */
package app.settings.config

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SettingSectionConfig(
    @SerializedName("id")
    val id: Int = -1,

    @SerializedName("title")
    val title: JsonObject = JsonObject(),

    @SerializedName("items")
    val items: List<SettingItemConfig> = emptyList()
)
