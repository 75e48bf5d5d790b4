/*
 * Gson model of the native menu configuration. The drawer section stays null when the JSON omits
 * it, while settings falls back to a default SettingMenuConfig.
 */
package app.menu.config

import app.settings.config.SettingMenuConfig
import com.google.gson.annotations.SerializedName
import drawer.DrawerMenuItemListModel as DrawerMenuConfig

data class NativeMenuConfigModel(
    @SerializedName("drawer")
    val drawer: DrawerMenuConfig? = null,
    @SerializedName("settings")
    val settings: SettingMenuConfig = SettingMenuConfig()
){
    override fun toString(): String {
        return "NativeMenuConfigModel(" +
                "drawer=$drawer, " +
                "setting=$settings" +
                ")"
    }
}
