package com.dalveren.apm.crash.monitor.data

import android.content.Context
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.constant.CrashConstants
import com.dalveren.apm.crash.monitor.file.CrashReportPersister
import java.io.File

/**
 * Builds a crash report by running the configured collectors in their order. With a report
 * directory, each collector's part is written to its own file there, so the report can be sent
 * later from disk.
 */
class CrashReportDataFactory(private val context: Context, private val config: CoreConfiguration) {
    private var initialConfiguration: String? = null

    /**
     * Keeps what the process looked like at start-up, to compare with the crash time.
     */
    fun collectStartUp() {
        initialConfiguration = context.resources.configuration.toString()
    }

    fun createCrashData(reportBuilder: ReportBuilder): CrashReportData {
        val crashData = CrashReportData()
        val crashPath = reportBuilder.crashPath
        val base = CrashReportData()
        base.put(ReportField.INITIAL_CONFIGURATION, initialConfiguration)
        base.put(ReportField.CRASH_CONFIGURATION, context.resources.configuration.toString())
        base.put(ReportField.IS_SILENT, reportBuilder.isSendSilently)
        crashData.combineJson(base)
        store(base, crashPath?.let { File(it, CrashConstants.CONFIGURATION_FILE) })

        for (collector in config.collectors.sortedBy { it.getOrder() }) {
            val file = crashPath?.let { File(it, collector.fileName) }
            try {
                val part = collector.collect(context, config, reportBuilder, file) ?: continue
                crashData.combineJson(part)
                store(part, file)
            } catch (t: Throwable) {
                ApmLog.e(TAG, "collector ${collector.javaClass.simpleName} failed", t)
            }
        }
        return crashData
    }

    private fun store(part: CrashReportData, file: File?) {
        file ?: return
        try {
            CrashReportPersister().store(part, file)
        } catch (t: Throwable) {
            ApmLog.e(TAG, "storing ${file.name} failed", t)
        }
    }

    companion object {
        private const val TAG = "CrashReportDataFactory"
    }
}
