package com.dalveren.apm.base.api.logger

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Every field starts at zero, false or an empty string, so none is ever null.
 */
class LogInfo : BaseInfo("log") {
    @c("app_log_key_version")
    var logKeyVersion = ""

    @c("log_id")
    var logId = 0L

    @c("file_path")
    var filePath = ""

    @c("upload_by_traffic")
    var uploadByTraffic = false

    @c("need_upload_file")
    var needUploadFile = false

    @c("log_start_time")
    var logStartTime = 0L

    @c("log_end_time")
    var logEndTime = 0L

    @c("upload_type")
    var uploadType = 0

    @c("log_level")
    var logLevel = 0

    @c("status")
    var status = 0
}
