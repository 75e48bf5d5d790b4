/*
 * Repeatedly reports the process thread count, together with the time elapsed since the task was
 * created. Each run prefers the Threads value from the proc status file and falls back to the
 * JVM's active thread count when that gives zero. The interval between runs is read lazily from
 * config.
 */
package com.dalveren.apm.thread

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.api.thread.ThreadInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.base.utils.TimeUtil

class ThreadTask(property: TaskProperty) : BaseTask(property), Repeatable {

    /**
     * Config repeatInterval is in seconds; a missing config or negative value uses 300, so the
     * default interval is 300 * 1000 = 300000 ms.
     */
    private val interval by fastLazy {
        val baseConfig = ApmContext.config.taskConfig["thread"]
        var repeatSecond = baseConfig?.repeatInterval ?: -1L
        if (repeatSecond < 0) {
            repeatSecond = Const.COMMON_MONITOR_DELAY
        }
        repeatSecond * 1000
    }

    /**
     * Set once at construction, so every report's startDuration is measured from task creation,
     * not from the previous run.
     */
    private var startTime: Long = TimeUtil.systemTime()


    // Thread count from /proc/<pid>/status, 0 if unavailable
    private fun readByStatus(): Int {
        try {
            // A non-numeric value makes toInt throw, which is caught and turned into 0 like a
            // missing key.
            return ProcStatusReader().read(ProcStatusReader.KEYS.THREADS)
                    ?.get(ProcStatusReader.KEYS.THREADS)?.toInt() ?: 0
        } catch (e: Exception) {
            return 0
        }

    }

    private fun readBySystem(): Int {
        return Thread.activeCount()
    }

    override fun shouldRepeat(): Boolean {
        return super<Repeatable>.shouldRepeat()
    }

    override fun nextInterval(): Long {
        return interval
    }

    override fun runImmediately(): Boolean {
        return super<Repeatable>.runImmediately()
    }

    private fun record(threadCount: Int) {
        DebugView.takeIf { ApmContext.isDebug() }?.api?.updateStatus("thread", "tc $threadCount")
        ThreadInfo().also {
            it.count = threadCount
            it.startDuration = TimeUtil.systemTime() - startTime
        }.report()
    }

    override suspend fun run() {
        // Enable flags are checked on each run, so disabling them skips reporting for that run.
        if (!ApmContext.apmEnable || !ApmContext.isTaskEnable(property.name)) return
        val statusCount = readByStatus()
        if (statusCount > 0) {
            record(statusCount)
            return
        }

        record(readBySystem())
    }
}
