/*
 * Gson model; encryption_mode sits in the class body, so it is serialized but left out of the data
 * class's equals, hashCode, copy and toString.
 */
package com.dalveren.apm.base.api.config

import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.google.gson.annotations.SerializedName
import java.util.HashMap
import kotlin.jvm.Transient

data class UserConfig(
    @SerializedName("sdk_enable")
    var sdkEnable: Boolean = false,

    @SerializedName("enable_tasks")
    var enableTasks: Long = 0,

    @SerializedName("task_config")
    var taskConfig: HashMap<String, BaseModuleConfig> = HashMap(),

    @Transient
    var isVip: Boolean = false
) {
    @SerializedName("encryption_mode")
    var encryptionMode: Int = 0

    /**
     * Transient, and built anew per instance, so each UserConfig generates its own AES key.
     */
    @Transient
    var extraConfig: ExtraConfig = ExtraConfig()
}
