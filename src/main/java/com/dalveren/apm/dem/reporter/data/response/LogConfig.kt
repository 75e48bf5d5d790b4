/*
 * Log upload settings from the configuration reply. logConfigs is nullable, so readers must handle
 * a null list as well as an empty one.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.dalveren.apm.base.api.logger.LogConfigItem
import com.google.gson.annotations.SerializedName

internal class LogConfig {
    @SerializedName("can_upload")
    var canUpload: Boolean = false

    @SerializedName("secret_key")
    var logSecretKey: String = ""

    @SerializedName("configs")
    var logConfigs: Array<LogConfigItem>? = emptyArray()
}
