/*
 * Watches the main looper's thread through a ThreadBlockWatchDog and turns its callbacks into
 * cached issues and sampled reports. beforeRun sets the threshold, the watched thread and two
 * listeners, and run then enters the watchdog loop. The block listener stores a BlockIssue and
 * notifies observers. The ping listener builds a BlockInfo with stack, page, CPU, memory and
 * optional looper data. They share lastBlockIssue, so a report can reuse the stack already
 * captured for the same start uptime.
 */
package com.dalveren.apm.block

import kotlin.coroutines.EmptyCoroutineContext
import android.os.Looper
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.api.block.BlockApi
import com.dalveren.apm.base.api.block.BlockInfo
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.extension.formatStack
import com.dalveren.apm.base.hardware.CpuRealTimeInfoUtils
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.task.cacheIssue
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.thread.ThreadBlockWatchDog
import com.dalveren.apm.base.thread.run
import com.dalveren.apm.looper.LooperMonitor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class BlockTask : BaseTask, Repeatable {

    constructor(property: TaskProperty, blockApi: BlockApi) : super(property) {
        this.blockApi = blockApi
    }

    /**
     * Ping jobs are handed to ApmDispatcher.MAIN for dispatch.
     */
    private val watchDog: ThreadBlockWatchDog = ThreadBlockWatchDog(pingJobDeliver = {
        ApmDispatcher.MAIN.dispatch(EmptyCoroutineContext, it)
    })
    private val blockApi: BlockApi

    /**
     * Start uptime of the last saved block, or -1 before any. A repeat callback with the same
     * start uptime is dropped.
     */
    private var lastWatchTime: Long = -1L

    /**
     * Set from an IO coroutine and read by blockProcess to reuse a stack whose lastTime equals the
     * ping's beginUptime.
     */
    private var lastBlockIssue: BlockIssue? = null

    override suspend fun beforeRun() {
        val config = ApmContext.config.taskConfig["block"]

        // The threshold comes from the "block" task config. A missing value, or one below 200,
        // falls back to 400, so 150 becomes 400 and 250 stays 250.
        watchDog.delayTime = config?.threshold?.toLong() ?: 400L
        watchDog.delayTime = if (watchDog.delayTime >= 200) watchDog.delayTime else 400L
        watchDog.monitorThread = Looper.getMainLooper().thread

        watchDog.blockListener = { beginUptime, stackTrace ->
            saveWatchdogInfo(beginUptime, stackTrace)
        }

        watchDog.pingListener = { beginUptime, duration ->
            blockProcess(beginUptime, duration)
        }
    }

    private fun saveWatchdogInfo(beginUptime: Long, stack: String?) {
        if (lastWatchTime == beginUptime) {
            return
        }
        lastWatchTime = beginUptime
        // Caching and observer callbacks run on the IO dispatcher, not on the calling thread.
        GlobalScope.launch(ApmDispatcher.IO) {
            val blockIssue = BlockIssue(beginUptime, stack)
            lastBlockIssue = blockIssue
            blockIssue.cacheIssue()
            blockApi.blockObserver.trigger {
                it.onBlock(blockIssue.lastTime, blockIssue.stack)
            }
        }
    }

    override suspend fun run() {
        watchDog.loop()
    }

    private fun blockProcess(beginUptime: Long, duration: Long) {
        // Pings shorter than the threshold are ignored, so a duration of 300 is dropped when
        // delayTime is 400.
        if (duration < watchDog.delayTime) {
            return
        }
        // samplingRate
        val config = ApmContext.config.taskConfig["block"]

        val reportSamplingRate = config?.reportSamplingRate ?: 1.0f
        // With a rate of 0.3, a report goes out only when Math.random() is at most 0.3, about 30%
        // of the time. A rate of 0 or below, or of 1.0 and above, always reports.
        if (reportSamplingRate > 0) {
            if (reportSamplingRate < Math.random()) {
                return
            }
        }
        GlobalScope.launch(ApmDispatcher.IO) {
            val blockIssue = lastBlockIssue
            // The saved stack is used only when it is non-null and matches this start uptime.
            // Otherwise the monitored thread's current stack is formatted at this moment.
            val stackTrace = if (blockIssue != null && beginUptime == blockIssue.lastTime && blockIssue.stack != null) {
                blockIssue.stack
            } else {
                watchDog.monitorThread?.let { it.formatStack() }
            }

            // Each report fills its own BlockInfo.
            val blockInfo = BlockInfo()
            blockInfo.stackTrace = stackTrace.orEmpty()
            blockInfo.activity = LifecycleManager.curPageName
            // getRealTimeCpuInfo is called separately for each of the four CPU fields.
            blockInfo.cpuUsagePc = CpuRealTimeInfoUtils.getRealTimeCpuInfo().cpuUsagePc
            blockInfo.userPc = CpuRealTimeInfoUtils.getRealTimeCpuInfo().userPc
            blockInfo.systemPc = CpuRealTimeInfoUtils.getRealTimeCpuInfo().systemPc
            blockInfo.ioWaitPc = CpuRealTimeInfoUtils.getRealTimeCpuInfo().ioWaitionPc
            blockInfo.totalMemory = Runtime.getRuntime().totalMemory()
            blockInfo.freeMemory = Runtime.getRuntime().freeMemory()
            blockInfo.duration = duration
            if (ApmContext.isLooperEnable("block")) {
                // Fetched only when looper data is enabled for "block". With beginUptime 1000 and
                // duration 450, it passes 1450 and 470.
                blockInfo.looperRunningInfo = LooperMonitor.fetch(Looper.getMainLooper(), false, false, beginUptime + duration, duration + 20, true)
            }
            blockInfo.report()
        }
    }

    override fun nextInterval(): Long {
        return 0
    }
}
