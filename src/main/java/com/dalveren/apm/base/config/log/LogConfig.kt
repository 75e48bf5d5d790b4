/*
 * Process-wide mutable log settings; UserConfigCache.loadLogConfig fills the key version and
 * secret key.
 */
package com.dalveren.apm.base.config.log

import com.dalveren.apm.base.api.logger.LogConfigItem

object LogConfig {

    var canUpload: Boolean = false
    var logSecretKey: String = ""
    var logKeyVersion: String = ""
    var logConfigs: Array<LogConfigItem>? = arrayOf()
}
