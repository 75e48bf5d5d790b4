package com.dalveren.apm.crash.monitor.collector

import android.content.Context
import com.dalveren.apm.crash.monitor.bridge.EnvBridge
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.constant.CrashConstants
import com.dalveren.apm.crash.monitor.data.CrashReportData
import java.io.File

/**
 * Writes the process's memory maps and native threads into the report's extra/ directory, which
 * the executor zips and attaches when the report is sent. Nothing for OOM reports.
 */
class ExtraFileCollector : BaseReportFieldCollector(ReportField.EXTRA_FILE) {

    override val fileName: String = CrashConstants.EXTRA_PATH

    override fun getOrder(): ICollector.Order = ICollector.Order.LAST

    override fun collect(
        context: Context,
        reportField: ReportField,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        file: File?
    ): CrashReportData? {
        val extraDir = file ?: return null
        if (!extraDir.isDirectory && !extraDir.mkdirs()) return null
        writeWith(File(extraDir, CrashConstants.MAPS_FILE)) { EnvBridge.writeMaps(it) }
        writeWith(File(extraDir, CrashConstants.PTHREAD_FILE)) { EnvBridge.writePthread(it) }
        return null
    }

    private fun writeWith(target: File, write: (Int) -> Unit) {
        val fd = EnvBridge.openFile(target.absolutePath)
        if (fd < 0) return
        write(fd)
        EnvBridge.closeFile(fd)
    }

    override fun shouldCollect(
        context: Context,
        config: CoreConfiguration,
        reportField: ReportField,
        reportBuilder: ReportBuilder
    ): Boolean = super.shouldCollect(context, config, reportField, reportBuilder) && !reportBuilder.isOom
}
