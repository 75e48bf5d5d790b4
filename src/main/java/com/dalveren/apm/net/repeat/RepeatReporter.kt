/*
 * Periodically reports batched HTTP and TCP records taken from OkHttpCache and OkTcpCache. start
 * hands this object to runOrRepeat once, using the Repeatable settings below: always repeat, not
 * run immediately, and a 60-second interval. Each run reports only the batches that are non-null.
 */
package com.dalveren.apm.net.repeat

import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.api.module.ext.SuspendRunnable
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.thread.runOrRepeat
import com.dalveren.apm.net.meta.OkHttpCache
import com.dalveren.apm.net.meta.OkTcpCache
import java.util.concurrent.atomic.AtomicBoolean

internal object RepeatReporter : Repeatable, SuspendRunnable {
    const val REPEAT_REPORT_INTERVAL_MS = 60 * 1000L
    @JvmField
    val started = AtomicBoolean(false)

    override suspend fun run() {
        OkHttpCache.batchRecord()?.report()
        OkTcpCache.batchRecord()?.report()
    }

    suspend fun start() {
        // compareAndSet lets only the first start call schedule the loop; later calls return
        // without doing anything.
        if (started.compareAndSet(false, true)) {
            this.runOrRepeat()
        }
    }

    override fun shouldRepeat(): Boolean {
        return true
    }

    override fun runImmediately(): Boolean {
        return false
    }

    override fun nextInterval(): Long {
        return REPEAT_REPORT_INTERVAL_MS
    }
}
