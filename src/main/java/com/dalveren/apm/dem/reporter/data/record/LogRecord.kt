/*
 * Turns one LogInfo report into a record whose data holds the log's id, level, upload type,
 * status, key version and time range. The file path and the two upload flags are held in
 * @Transient properties, so Gson leaves them out of the JSON, but the code that handles this
 * record can still read them.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName
import com.dalveren.apm.base.api.logger.LogInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.config.log.LogConfig

class LogRecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {

  @Transient
  var innerRecord: InnerDataRecord = InnerDataRecord()

  @Transient
  var file: String = ""

  @Transient
  var needFileUpload: Boolean = false

  @Transient
  var uploadByTraffic: Boolean = false

  override fun convertData() {
    // If the data is not a LogInfo, this returns before anything is set, so data stays unset and
    // file, needFileUpload and uploadByTraffic keep their defaults.
    val logInfo = reportInfo.data as? LogInfo ?: return
    file = logInfo.filePath
    needFileUpload = logInfo.needUploadFile
    uploadByTraffic = logInfo.uploadByTraffic

    innerRecord.logId = logInfo.logId
    innerRecord.logLevel = logInfo.logLevel
    innerRecord.uploadType = logInfo.uploadType
    innerRecord.status = logInfo.status
    // The key version comes from the global LogConfig at the moment convertData runs, not from the
    // LogInfo, so it reflects the configuration at conversion time.
    innerRecord.logKeyVersion = LogConfig.logKeyVersion
    innerRecord.logStartTime = logInfo.logStartTime
    innerRecord.logEndTime = logInfo.logEndTime

    data = innerRecord
  }

  inner class InnerDataRecord {
    @SerializedName("log_id")
    var logId: Long = 0

    @SerializedName("log_level")
    var logLevel: Int = 0

    @SerializedName("upload_type")
    var uploadType: Int = 0

    @SerializedName("status")
    var status: Int = 0


    @SerializedName("app_log_key_version")
    var logKeyVersion: String = ""


    @SerializedName("log_start_time")
    var logStartTime: Long = 0

    @SerializedName("log_end_time")
    var logEndTime: Long = 0
  }
}
