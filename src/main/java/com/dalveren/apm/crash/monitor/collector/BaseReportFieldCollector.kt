package com.dalveren.apm.crash.monitor.collector

import android.content.Context
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.data.CrashReportData
import java.io.File

/**
 * A collector for the given report fields: each field the configuration asks for is collected by
 * [collect] when [shouldCollect] allows it.
 */
abstract class BaseReportFieldCollector(private vararg val reportFields: ReportField) : ICollector {

    override fun collect(
        context: Context,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        crashFile: File?
    ): CrashReportData? {
        var result: CrashReportData? = null
        for (field in reportFields) {
            try {
                if (shouldCollect(context, config, field, reportBuilder)) {
                    val data = collect(context, field, config, reportBuilder, crashFile) ?: continue
                    result = (result ?: CrashReportData()).also { it.combineJson(data) }
                }
            } catch (t: Throwable) {
                ApmLog.e(TAG, "Error while retrieving $field data", t)
            }
        }
        return result
    }

    abstract fun collect(
        context: Context,
        reportField: ReportField,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        file: File?
    ): CrashReportData?

    open fun shouldCollect(
        context: Context,
        config: CoreConfiguration,
        reportField: ReportField,
        reportBuilder: ReportBuilder
    ): Boolean = config.reportContent.contains(reportField)

    companion object {
        private const val TAG = "BaseReportFieldCollector"
    }
}
