package com.dalveren.apm.base.api.config

import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.google.gson.annotations.SerializedName as c
import java.util.HashMap

/**
 * Every parameter has a default, so SpecConfig() also serves as the source of fallback values.
 */
data class SpecConfig(
    @c("sdk_enable")
    var sdkEnable: Boolean = false,

    @c("disable_tasks")
    var disableTasks: Long = 0,

    @c("config_keep_time")
    var configKeepTime: Long = 0,

    @c("task_config")
    var taskConfig: HashMap<String, BaseModuleConfig> = HashMap()
)
