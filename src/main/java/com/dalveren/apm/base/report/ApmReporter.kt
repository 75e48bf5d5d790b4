package com.dalveren.apm.base.report

import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.api.reporter.IReporter
import com.dalveren.apm.base.api.reporter.IReporterBuilder
import com.dalveren.apm.base.log.ApmLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each APM record to every reporter. ApmBuilder adds the reporter builders; init (at
 * ApmInit.start) builds them, and a builder added later is built at once.
 */
object ApmReporter {

    private const val TAG = "ApmReporter"
    private val builders = CopyOnWriteArrayList<IReporterBuilder>()
    private val reporters = CopyOnWriteArrayList<IReporter>()
    @Volatile
    private var initialized = false

    @Synchronized
    fun add(builder: IReporterBuilder) {
        builders.add(builder)
        if (initialized) reporters.add(builder.build())
    }

    @Synchronized
    fun init() {
        if (initialized) return
        builders.forEach { reporters.add(it.build()) }
        initialized = true
    }

    fun report(info: ApmReportInfo) {
        reporters.forEach {
            try {
                it.report(info)
            } catch (e: Exception) {
                ApmLog.e(TAG, e)
            }
        }
    }
}
