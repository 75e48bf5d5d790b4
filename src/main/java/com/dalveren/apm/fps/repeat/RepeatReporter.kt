/*
 * Reports the batched FPS record from FpsCache each time run is called, and returns without
 * reporting when there is no batch. It tells Repeatable a 60,000 ms interval, no immediate run,
 * and to keep repeating.
 */
package com.dalveren.apm.fps.repeat

import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.api.module.ext.SuspendRunnable
import com.dalveren.apm.base.task.report
import com.dalveren.apm.fps.monitors.meta.FpsCache

object RepeatReporter : Repeatable, SuspendRunnable {

    private const val REPEAT_REPORT_INTERVAL_MS = 60 * 1000L

    override suspend fun run() {
        val batchRecord = FpsCache.batchRecord() ?: return
        batchRecord.report()
    }

    override fun nextInterval() = REPEAT_REPORT_INTERVAL_MS

    override fun runImmediately() = false

    override fun shouldRepeat() = true
}
