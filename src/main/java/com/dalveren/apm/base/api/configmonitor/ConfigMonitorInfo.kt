/*
 * Mutable config monitor record passed to BaseInfo under the name "config_monitor". Its counts and
 * status fields start at zero, and its user fields start at placeholders or empty strings.
 */
package com.dalveren.apm.base.api.configmonitor

import com.dalveren.apm.base.api.info.BaseInfo

class ConfigMonitorInfo : BaseInfo("config_monitor") {
    var enableTasks: Long = 0
    var installTasks: Long = 0
    var invokeTasks: Long = 0
    var isVip: Long = 0
    var sdkStatus: Int = 0
    var status: Long = 0

    var userId: String = "Unknown"
    var platform: String = "Android"
    var phone: String = ""
    var email: String = ""

    var usedConfig: String = ""

    var extraInfo: String = ""
}
