/*
 * Extension functions send a BaseInfo record off the calling thread in a GlobalScope coroutine on
 * ApmDispatcher.IO, which waits for a readiness condition and then either stores the record in
 * ApmCache or turns it into ApmReportInfo for ApmReporter. cacheIssue and report wait for sdkInit
 * and act only if the record's task is enabled; otherwise they write a debug log. configReport
 * waits for configReportReady instead and reports without checking whether the task is enabled.
 * toApmReportInfo is the shared conversion they use.
 */
package com.dalveren.apm.base.task

import androidx.annotation.WorkerThread

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.info.ApmCommonInfo
import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.cache.ApmCache
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.report.ApmReporter
import com.dalveren.apm.base.report.CommonInfoMonitor
import com.dalveren.apm.base.support.ApmConditions
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.ProcessUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Returns at once, so the record is not yet cached when the call ends.
 */
@WorkerThread
internal fun BaseInfo.cacheIssue() {
    ApmContext.run {
        val taskName = this@cacheIssue.taskName
        GlobalScope.launch(ApmDispatcher.IO) {
            // Wait until the SDK has finished initialising before touching task state.
            ApmConditions.sdkInit.check()
            if (ApmContext.isTaskEnable(taskName)) {
                ApmCache.save(this@cacheIssue)
            } else {
                // Checking the level first means the message string is built only when debug
                // logging is on.
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(
                        "ApmContext",
                        "[ensureTask] name:$taskName disable"
                    )
                }
            }
        }
    }
}

/**
 * Sends even when the task is disabled, and may run before sdkInit.
 */
internal fun BaseInfo.configReport() {
    ApmContext.run {
        GlobalScope.launch(ApmDispatcher.IO) {
            ApmConditions.configReportReady.check()
            ApmReporter.report(this@configReport.toApmReportInfo())
        }
    }
}

internal fun BaseInfo.report() {
    ApmContext.run {
        val taskName = this@report.taskName
        GlobalScope.launch(ApmDispatcher.IO) {
            ApmConditions.sdkInit.check()
            // A disabled task's record is dropped, not cached or retried.
            if (ApmContext.isTaskEnable(taskName)) {
                ApmReporter.report(this@report.toApmReportInfo())
            } else {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(
                        "ApmContext",
                        "[ensureTask] name:$taskName disable"
                    )
                }
            }
        }
    }
}

/**
 * The receiver is changed: a null or blank processName is filled with the current process name and
 * stays set on the object.
 */
fun BaseInfo.toApmReportInfo(): ApmReportInfo {
    val realConfig = ApmContext.config.taskConfig[this.taskName]
    val commonInfo: ApmCommonInfo = CommonInfoMonitor.apm
    if (this.processName.isNullOrBlank()) {
        this.processName = ProcessUtil.getCurrentProcessName(ApmContext.appContext)
    }

    return ApmReportInfo(
        data = this,
        common = commonInfo,
        config = realConfig
    )
}
