/*
 * Gson-mapped data class of four numeric fields named by snake_case JSON keys, each defaulting to
 * zero.
 */
package com.dalveren.apm.base.api.logger

import com.google.gson.annotations.SerializedName

data class LogConfigItem(
    @SerializedName("log_id")
    var logId: Long = 0,
    @SerializedName("log_start_time")
    var logStartTime: Long = 0,
    @SerializedName("log_end_time")
    var logEndTime: Long = 0,
    @SerializedName("log_level")
    var logLevel: Int = 0
)
