/*
 * Record passing "log" to BaseInfo, with Gson field names in snake_case and every field starting
 * empty, zero or false.
 */
package com.dalveren.apm.base.api.logger

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

class LogInfo : BaseInfo("log") {
    @SerializedName("app_log_key_version")
    var logKeyVersion = ""

    @SerializedName("log_id")
    var logId = 0L

    @SerializedName("file_path")
    var filePath = ""

    @SerializedName("upload_by_traffic")
    var uploadByTraffic = false

    @SerializedName("need_upload_file")
    var needUploadFile = false

    @SerializedName("log_start_time")
    var logStartTime = 0L

    @SerializedName("log_end_time")
    var logEndTime = 0L

    @SerializedName("upload_type")
    var uploadType = 0

    /**
     * Stored as an Int; LogLevel.valueOf turns 4 into LEVEL_ERROR and any out-of-range value, such
     * as 9 or -1, into LEVEL_VERBOSE.
     */
    @SerializedName("log_level")
    var logLevel = 0

    @SerializedName("status")
    var status = 0
}
