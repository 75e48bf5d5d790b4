/*
 * Wraps the UserConfig found under a nested switch_config key; it stays null when that key is
 * absent.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.dalveren.apm.base.api.config.UserConfig
import com.google.gson.annotations.SerializedName

internal class SwitchConfig {
    @SerializedName("switch_config")
    var mdapAndroidConfig: UserConfig? = null
}
