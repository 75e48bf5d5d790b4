/*
 * Runs one report request. run checks validity and duplicates, then sets the log level around
 * startTime and waits until endTime. It then zips the clipped logs, reports them and recomputes
 * the level without this task. Tasks that are not user-proactive also send status reports before
 * running and when no zip results.
 */
package com.dalveren.apm.log.report

import androidx.annotation.WorkerThread
import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.log.LogInitializer
import com.dalveren.apm.log.entity.ReportTaskEntity
import com.dalveren.apm.log.report.tool.LogFileClipper
import com.dalveren.apm.log.report.tool.LogLevelController
import com.dalveren.apm.xlog.LogProxy
import java.io.File
import kotlinx.coroutines.delay

const val TAG = "LogPlugin_LogReportTask"
class LogReporter(private val reportData: ReportTaskEntity) {

    /**
     * Returns an empty string when there are no init params or no configured directory.
     */
    private fun getLogFolderPath(): String {
        val params = LogInitializer.initParams
        if (params != null) {
            return params.logDirPath() ?: ""
        }
        return ""
    }

    private fun reportLog(logZipFile: File?) {
        if (logZipFile == null) {
            ApmLog.e(TAG, "something wrong, logZipFile == null")
            // User-proactive tasks skip the failure status report.
            if (!reportData.isUserProactive()) {
                val logInfo = reportData.convertToLogInfo()
                logInfo.status = 42
                logInfo.report()
            }
            return
        }
        val logInfo = reportData.convertToLogInfo()
        logInfo.status = 14
        logInfo.filePath = logZipFile.absolutePath
        logInfo.needUploadFile = true
        val params = LogInitializer.initParams
        if (params != null) {
            logInfo.uploadByTraffic = params.uploadByTraffic()
        } else {
            logInfo.uploadByTraffic = false
        }
        logInfo.report()
        ApmLog.i(TAG, "file report")
    }

    fun beforeRun() {
        ApmLog.d(TAG, "beforeRun")
        if (!reportData.isUserProactive()) {
            val logInfo = reportData.convertToLogInfo()
            logInfo.status = 13
            logInfo.report()
        }
    }

    suspend fun collectLog(): File? {
        // Waits until endTime so that logs for the whole window exist before clipping. An endTime
        // already past means no wait.
        val delay = reportData.endTime - TimeUtil.systemTime()
        if (delay > 0) {
            delay(delay)
        }
        ApmLog.i(TAG, "start collect log")
        // 每次上报都打一条log
        ApmLog.i(TAG, LogProxy.sysInfo)
        return LogFileClipper.cropLogAndZip(getLogFolderPath(), reportData.startTime, reportData.endTime)
    }

    suspend fun resetLogLevel() {
        val params = LogInitializer.initParams
        val defaultLogLevel = params?.logLevel() ?: LogLevel.LEVEL_INFO
        // Removing this task first means minLevel is computed without it, starting from the
        // configured default or LEVEL_INFO.
        LogLevelController.remove(reportData)
        val level = LogLevelController.minLevel(defaultLogLevel)
        LogProxy.setLogLevel(level.ordinal)
    }

    @WorkerThread
    suspend fun run() {
        if (!reportData.valid) {
            ApmLog.e(TAG, "reportData is invalid")
            return
        }
        ApmLog.i(TAG, "start LogReportTask")
        // A repeated request returns before setLogLevel adds it, so resetLogLevel is never needed
        // on this path.
        if (LogLevelController.isDataRepeat(reportData)) {
            ApmLog.i(TAG, "report data repeat, data id is ${reportData.configId}")
            return
        }
        setLogLevel()
        val logZipFile = collectLog()
        reportLog(logZipFile)
        resetLogLevel()
    }

    suspend fun setLogLevel() {
        val delay = reportData.startTime - TimeUtil.systemTime()
        // Only waits when startTime is more than 5000 ms ahead. For example, 3000 ms ahead sets
        // the level at once, slightly early.
        if (delay > 5000) {
            delay(delay)
        }
        ApmLog.i(TAG, "setLogLevel")
        LogLevelController.add(reportData)
        // The controller combines this task's level with those of other added tasks, and the
        // result's ordinal is applied.
        val level = LogLevelController.minLevel(reportData.logLevel)
        LogProxy.setLogLevel(level.ordinal)
    }
}
