/*
 * Launches one USER_PROACTIVE upload task for the level and time window the caller supplies, but
 * only while LogConfig.canUpload is true.
 */
package com.dalveren.apm.log.report.strategy

import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.base.config.log.LogConfig
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.log.entity.ReportTaskEntity
import com.dalveren.apm.log.entity.UploadType
import com.dalveren.apm.log.report.LogReporter

class UserReportStrategy(
    private val logLevel: LogLevel,
    private val startTime: Long,
    private val endTime: Long,
) : ILogReportStrategy() {
    /**
     * Shadows the package-level TAG, so this class logs under its own tag.
     */
    private val TAG = "LogPlugin_LogReportTask"

    private fun createReportTask(): LogReporter {
        // No logId is passed, so the entity's default for it applies. The level is used as given,
        // without the minus-one shift of the config-based strategies.
        val reportData = ReportTaskEntity(
            uploadType = UploadType.USER_PROACTIVE,
            startTime = startTime,
            endTime = endTime,
            logLevel = logLevel
        )
        return LogReporter(reportData)
    }

    override fun report() {
        if (LogConfig.canUpload) {
            report(createReportTask())
        } else {
            ApmLog.d(TAG, "The user report config is false")
        }
    }
}
