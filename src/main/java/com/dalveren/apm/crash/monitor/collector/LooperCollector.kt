/*
 * For ANR reports with looper monitoring enabled for "crash", takes a snapshot of the main
 * thread's Looper through LooperMonitor and stores it as JSON under LOOPER. collect blocks its
 * caller until the snapshot is ready.
 */
package com.dalveren.apm.crash.monitor.collector

import android.content.Context
import android.os.Looper
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.data.CrashReportData
import com.dalveren.apm.looper.LooperMonitor
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * 收集主线程 Looper 信息
 */
class LooperCollector : BaseReportFieldCollector(ReportField.LOOPER) {

    override val fileName = "looper.txt"

    override fun collect(
        context: Context,
        reportField: ReportField,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        file: File?
    ): CrashReportData? {
        // runBlocking holds the calling thread while the fetch runs on ApmDispatcher.IO, so the
        // snapshot is returned synchronously.
        val info = runBlocking(ApmDispatcher.IO) {
            async {
                LooperMonitor.fetch(Looper.getMainLooper(), true, false)
            }.await()
        }

        // A null fetch result makes collect return null, not a report with an empty LOOPER field.
        return info?.toJson()?.let {
            CrashReportData().put(ReportField.LOOPER, it)
        }
    }

    override fun shouldCollect(
        context: Context,
        config: CoreConfiguration,
        reportField: ReportField,
        reportBuilder: ReportBuilder
    ): Boolean {
        // Only a crashType exactly equal to "ANR" qualifies, and only after the base check passes.
        return super.shouldCollect(context, config, reportField, reportBuilder) &&
            reportBuilder.crashType == "ANR" && ApmContext.isLooperEnable("crash")
    }
}
