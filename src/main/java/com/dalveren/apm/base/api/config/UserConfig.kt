package com.dalveren.apm.base.api.config

import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.google.gson.annotations.SerializedName as c
import java.util.HashMap
import kotlin.jvm.Transient

data class UserConfig(
    @c("sdk_enable")
    var sdkEnable: Boolean = false,

    @c("enable_tasks")
    var enableTasks: Long = 0,

    @c("task_config")
    var taskConfig: HashMap<String, BaseModuleConfig> = HashMap(),

    @Transient
    var isVip: Boolean = false
) {
    /**
     * Declared in the body, so it is not part of equals, hashCode, copy or toString.
     */
    @c("encryption_mode")
    var encryptionMode: Int = 0

    /**
     * Marked transient, so it is left out when this config is serialised.
     */
    @Transient
    var extraConfig: ExtraConfig = ExtraConfig()
}
