/*
 * A periodic task that asks for a run every minute, never stops repeating and does not ask to run
 * immediately; each run reports batched activity records.
 */
package com.dalveren.apm.activity.reporter

import com.dalveren.apm.activity.monitor.meta.ActivityCache
import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.api.module.ext.SuspendRunnable
import com.dalveren.apm.base.task.report

object RepeatReporter : Repeatable, SuspendRunnable {

    const val REPEAT_REPORT_INTERVAL_MS = 60 * 1000L

    override fun shouldRepeat(): Boolean = true

    override fun nextInterval(): Long = REPEAT_REPORT_INTERVAL_MS

    override fun runImmediately(): Boolean = false

    override suspend fun run() {
        // A null batch means nothing is reported on this run.
        ActivityCache.batchRecord()?.let { it.report() }
    }
}
