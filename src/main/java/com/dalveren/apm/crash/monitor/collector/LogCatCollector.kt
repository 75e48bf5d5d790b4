/*
 * Gathers recent log output into a crash report. shouldCollect gates collect, which reads two
 * buffers through one helper and returns them together in a single CrashReportData.
 */
package com.dalveren.apm.crash.monitor.collector

import android.Manifest
import android.content.Context
import com.dalveren.apm.base.logcat.LogcatManager
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.base.utils.PermissionUtil
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.data.CrashReportData
import java.io.File

/**
 * 收集 logcat 信息
 */
class LogCatCollector : BaseReportFieldCollector(ReportField.LOGCAT) {

    override val fileName = "logcat.txt"

    /**
     * Arguments a caller omits are passed to readLogcat as null.
     */
    private fun collectLogCat(bufferName: String? = null, level: Char? = null, maxLines: Int? = null): String =
        LogcatManager.initLogcat(1).readLogcat(false, bufferName, level, maxLines)

    override fun collect(
        context: Context,
        reportField: ReportField,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        file: File?
    ): CrashReportData {
        val crashReportData = CrashReportData()
        // The default buffer is read at level D, capped at 200 lines, and stored under LOGCAT. The
        // events buffer is read at level I, capped at 50 lines, and stored under EVENTSLOG. So
        // this collector fills two fields.
        crashReportData.put(ReportField.LOGCAT, collectLogCat(level = 'D', maxLines = 200))
        crashReportData.put(ReportField.EVENTSLOG, collectLogCat(bufferName = "events", level = 'I', maxLines = 50))
        return crashReportData
    }

    override fun shouldCollect(
        context: Context,
        config: CoreConfiguration,
        reportField: ReportField,
        reportBuilder: ReportBuilder
    ): Boolean {
        // The base check runs first and OOM reports are refused. The READ_LOGS permission is
        // checked only when isJellyBean() returns false.
        return super.shouldCollect(context, config, reportField, reportBuilder) &&
            !(reportBuilder.isOom) && (AndroidVersion.isJellyBean() || PermissionUtil.check(Manifest.permission.READ_LOGS))
    }

    companion object {
        const val TAG = "LogCatCollector"
    }
}
