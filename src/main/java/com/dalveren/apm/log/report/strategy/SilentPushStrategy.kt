/*
 * Builds one PUSH upload task from the single pushed config and launches it in the background,
 * with no empty or permission check before it.
 */
package com.dalveren.apm.log.report.strategy

import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.base.api.logger.LogConfigItem
import com.dalveren.apm.log.entity.ReportTaskEntity
import com.dalveren.apm.log.entity.UploadType
import com.dalveren.apm.log.report.LogReporter

/*
** 静默推送策略
 */
class SilentPushStrategy(
    private val pushData: LogConfigItem,
) : ILogReportStrategy() {

    private fun createReportTask(): LogReporter {
        // Same level mapping as at app start: pushData.logLevel minus one is passed to
        // LogLevel.valueOf, and the id and window are copied as they are.
        val reportData = ReportTaskEntity(
            pushData.logId,
            UploadType.PUSH,
            pushData.logStartTime,
            pushData.logEndTime,
            LogLevel.valueOf(pushData.logLevel - 1)
        )
        return LogReporter(reportData)
    }

    override fun report() {
        report(createReportTask())
    }
}
