/*
 * Gson model whose fields map to snake_case JSON keys and default to disabled, zero and an empty
 * map; SpecConfigTypeAdapter reuses these defaults.
 */
package com.dalveren.apm.base.api.config

import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class SpecConfig(
    @SerializedName("sdk_enable")
    var sdkEnable: Boolean = false,

    @SerializedName("disable_tasks")
    var disableTasks: Long = 0,

    @SerializedName("config_keep_time")
    var configKeepTime: Long = 0,

    @SerializedName("task_config")
    var taskConfig: HashMap<String, BaseModuleConfig> = HashMap()
)
