/*
 * Turns every log config delivered at app start into its own APP_START upload task. Each task is
 * launched through the base class's background report(task).
 */
package com.dalveren.apm.log.report.strategy

import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.base.api.logger.LogConfigItem
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.log.entity.ReportTaskEntity
import com.dalveren.apm.log.entity.UploadType
import com.dalveren.apm.log.report.LogReporter

/*
** App 启动策略
 */
class AppStartStrategy(
    private val logConfigs: Array<LogConfigItem>,
) : ILogReportStrategy() {

    /**
     * Each config's logLevel is shifted down by one before LogLevel.valueOf, so a config value of
     * 3 is looked up as 2. The id and time window pass through unchanged.
     */
    private fun createTasks(): List<LogReporter> =
        logConfigs
            .map {
                ApmLog.i(TAG, "config=$it")
                val reportData = ReportTaskEntity(
                    it.logId,
                    UploadType.APP_START,
                    it.logStartTime,
                    it.logEndTime,
                    LogLevel.valueOf(it.logLevel - 1)
                )
                ApmLog.d(TAG, "createTasks, reportData=$reportData")
                LogReporter(reportData)
            }

    override fun report() {
        if (logConfigs.isEmpty()) {
            ApmLog.e(TAG, "configs is empty")
            return
        }
        createTasks().forEach { report(it) }
    }
}
