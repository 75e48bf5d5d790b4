package com.dalveren.apm.dem.reporter.data.response

import com.dalveren.apm.base.api.logger.LogConfigItem
import com.google.gson.annotations.SerializedName as c

internal class LogConfig {
    /**
     * canUpload reads false unless can_upload is true.
     */
    @c("can_upload")
    var canUpload: Boolean = false

    @c("secret_key")
    var logSecretKey: String = ""

    @c("configs")
    var logConfigs: Array<LogConfigItem>? = emptyArray()
}
