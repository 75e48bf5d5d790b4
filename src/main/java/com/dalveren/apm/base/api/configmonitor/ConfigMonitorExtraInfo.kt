/*
 * Holds the extra info sent with a config monitor report, with the JSON key names Gson uses and a
 * zero, empty or false default for each field.
 */
package com.dalveren.apm.base.api.configmonitor

import com.google.gson.annotations.SerializedName

data class ConfigMonitorExtraInfo(
    @SerializedName("time_offset")
    var timeOffset: Long = 0,
    @SerializedName("push_token")
    var pushToken: String = "",
    @SerializedName("push_channel")
    var pushChannel: Int = 0,
    @SerializedName("log_ids")
    var logIds: ArrayList<Long> = arrayListOf(),
    @SerializedName("apm_crash_enable")
    var apmCrashEnable: Boolean = false,
)
