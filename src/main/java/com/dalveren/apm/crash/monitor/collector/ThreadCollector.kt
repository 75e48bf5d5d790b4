/*
 * Builds the thread section of a crash report. When the report builder knows the crashing thread,
 * its id, name, priority, state and thread group go into a JSON object under THREAD_DETAILS;
 * otherwise that field is set to a null string. A JSON array of every thread's stack trace is then
 * added, except when the builder marks the crash as out-of-memory.
 */
package com.dalveren.apm.crash.monitor.collector

import android.content.Context

import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.constant.CrashConstants
import com.dalveren.apm.crash.monitor.data.CrashReportData
import com.dalveren.apm.crash.monitor.util.Stacks

import java.io.File

import org.json.JSONObject

class ThreadCollector : BaseReportFieldCollector(ReportField.THREAD) {

    override val fileName: String = CrashConstants.THREAD_FILE

    override fun collect(context: Context, reportField: ReportField, config: CoreConfiguration,
        reportBuilder: ReportBuilder, crashFile: File?): CrashReportData {

        val crashReportData = CrashReportData()

        val uncaughtExceptionThread = reportBuilder.uncaughtExceptionThread
        if (uncaughtExceptionThread != null) {
            val json = JSONObject()
            json.put("id", uncaughtExceptionThread.id)
            json.put("name", uncaughtExceptionThread.name)
            json.put("priority", uncaughtExceptionThread.priority)
            json.put("state", uncaughtExceptionThread.state.toString())
            // A thread that has already died has no thread group, so groupName is left out of the
            // JSON instead of being written as null.
            uncaughtExceptionThread.threadGroup?.let {
                json.put("groupName", it.toString())
            }
            if (crashReportData.put(ReportField.THREAD_DETAILS, json) == null) {
                crashReportData.put(ReportField.THREAD_DETAILS, null as String?)
            }
        } else {
            crashReportData.put(ReportField.THREAD_DETAILS, null as String?)
        }

        // For out-of-memory crashes STACK_TRACE_ALL stays unset, so the result holds only
        // THREAD_DETAILS.
        if (!reportBuilder.isOom) {
            val stackTraceAll = Stacks.allStackTracesJsonArray
            crashReportData.put(ReportField.STACK_TRACE_ALL, stackTraceAll)
        }

        return crashReportData
    }
}
