package com.dalveren.apm.crash.monitor.collector

import android.content.Context
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.data.CrashReportData
import java.io.File

/**
 * One part of a crash report. Collectors run in [Order]; each writes its part to [fileName] in the
 * report's directory.
 */
interface ICollector {
    enum class Order {
        FIRST,
        EARLY,
        NORMAL,
        LATE,
        LAST
    }

    val fileName: String

    fun getOrder(): Order = Order.NORMAL

    /**
     * Collects this collector's fields for the report; null when it has nothing to add.
     */
    fun collect(
        context: Context,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        crashFile: File?
    ): CrashReportData?
}
