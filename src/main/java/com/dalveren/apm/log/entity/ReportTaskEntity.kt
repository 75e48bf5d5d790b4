/*
 * Describes one log report request as a time window, log level and upload type, and converts it
 * into a LogInfo record for reporting.
 */
package com.dalveren.apm.log.entity

import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.base.api.logger.LogInfo
import com.dalveren.apm.base.extension.fastLazy

data class ReportTaskEntity(
    val configId: Long = -1,
    val uploadType: UploadType = UploadType.USER_PROACTIVE,
    val startTime: Long,
    val endTime: Long,
    val logLevel: LogLevel = LogLevel.LEVEL_INFO
) {
    /**
     * Valid only when startTime is strictly before endTime, so equal times are invalid.
     */
    val valid: Boolean by fastLazy {
        startTime < endTime
    }

    fun convertToLogInfo(): LogInfo {
        val logInfo = LogInfo()
        logInfo.logId = this.configId
        // Ordinal plus one, so the first LogLevel constant maps to 1.
        logInfo.logLevel = this.logLevel.ordinal + 1
        logInfo.logStartTime = this.startTime
        logInfo.logEndTime = this.endTime
        logInfo.uploadType = this.uploadType.value
        return logInfo
    }

    fun isUserProactive(): Boolean{
        // The default configId of -1 also counts as user-proactive, whatever uploadType holds.
        return uploadType == UploadType.USER_PROACTIVE || configId == -1L
    }
}
