/*
 * Measures dropped frames per page. Once run, it listens for page state changes and starts the
 * frame monitor and a repeating report loop. Each transition closes the current window and stores
 * an FpsInfo in FpsCache. A page change produces two records: one for the move plus the first 800
 * ms after settling, and one for the settled time that follows. Going to background sends the
 * cache as one batch and stops the loop.
 */
package com.dalveren.apm.fps

import androidx.annotation.MainThread
import com.dalveren.apm.base.activity.IPageStateListener
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.activity.PageState
import com.dalveren.apm.base.api.fps.FpsInfo
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.module.ext.Cancelable
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.thread.runOrRepeat
import com.dalveren.apm.fps.monitors.DropFrameRateCalculator
import com.dalveren.apm.fps.monitors.FrameMonitorImp
import com.dalveren.apm.fps.monitors.meta.FpsCache
import com.dalveren.apm.fps.repeat.RepeatReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FpsTask(property: TaskProperty) : BaseTask(property), Cancelable {

    companion object {
        const val TAG = "FpsTask"
    }

    private val frameMonitor = FrameMonitorImp()
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings, such as the
     * report loop.
     */
    private val fpsTaskScope = CoroutineScope(SupervisorJob() + ApmDispatcher.IO)
    private var repeatReportJob: Job? = null
    private var pageSwitchAnimationFpsCalculateJob: Job? = null

    private val uiStateListener = object : IPageStateListener {
        override fun onStateChange(from: PageState, to: PageState) {
            when (to) {
                PageState.TRANSITING -> {
                    pageSwitchAnimationFpsCalculateJob?.cancel()
                    // After background, monitoring was already stopped and the cache sent, so
                    // there is no settled window to record.
                    if (from != PageState.BACKGROUND) {
                        calculate(PageState.SETTLED)
                        reset()
                    }
                    // Restarting after reset makes the transition window begin at this moment.
                    startFrameMonitor()
                }
                PageState.SETTLED -> {
                    // Kept so a later TRANSITING or BACKGROUND can cancel it before the delayed
                    // calculate runs; immediate skips a redispatch when already on main.
                    pageSwitchAnimationFpsCalculateJob = fpsTaskScope.launch(ApmDispatcher.MAIN.immediate) {
                        // Only a settle that follows a transition records the animation window;
                        // settling from FOREGROUND or BACKGROUND just restarts monitoring.
                        if (from != PageState.BACKGROUND && from != PageState.FOREGROUND) {
                            delay(Const.ANIMATION_INTERVAL_MS)
                            calculate(PageState.TRANSITING)
                            reset()
                        }
                        startFrameMonitor()
                    }
                }
                PageState.FOREGROUND -> {
                    startReportLoop()
                }
                PageState.BACKGROUND -> {
                    pageSwitchAnimationFpsCalculateJob?.cancel()
                    // A null batch means nothing is reported.
                    fpsTaskScope.launch(ApmDispatcher.IO) {
                        FpsCache.batchRecord()?.let {
                            it.report()
                        }
                    }
                    stopReportLoop()
                    reset()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The collected frame info only decides whether to record; the numbers come from
     * DropFrameRateCalculator's current state.
     */
    internal fun calculate(uiState: PageState) {
        val frameInfo = frameMonitor.collect()
        if (frameInfo == null || frameInfo.invalid()) return
        val fpsInfo = generateFpsInfo(uiState)
        FpsCache.addRecord(fpsInfo)
    }

    private fun generateFpsInfo(uiState: PageState): FpsInfo {
        val res = DropFrameRateCalculator.blockRangeInfo().copyOf()
        // A transition record runs from the last page to the current one; a settled record has an
        // empty source and names the last page.
        val from = if (uiState == PageState.TRANSITING) {
            LifecycleManager.lastPageName
        } else {
            ""
        }
        val to = if (uiState == PageState.TRANSITING) {
            LifecycleManager.curPageName
        } else {
            LifecycleManager.lastPageName
        }

        return DropFrameRateCalculator.run {
            FpsInfo(
                from,
                to,
                uiState.value,
                dropCountTotal,
                Const.FRAME_INTERVAL_NANOS * dropCountTotal,
                totalFrameCostNs,
                res
            )
        }
    }

    /**
     * Only stops the monitor; callers restart it with startFrameMonitor.
     */
    @MainThread
    internal fun reset() {
        ApmLog.d(TAG, "reset")
        frameMonitor.stopMonitor()
    }

    internal fun startFrameMonitor() {
        frameMonitor.startMonitor()
    }

    internal fun startReportLoop() {
        // A new loop starts only when none exists or the previous one has ended, so repeated
        // FOREGROUND events never run two loops.
        if (repeatReportJob == null || repeatReportJob?.isActive != true) {
            repeatReportJob = fpsTaskScope.launch(ApmDispatcher.IO) {
                RepeatReporter.runOrRepeat()
            }
        }
    }

    internal fun stopReportLoop() {
        if (repeatReportJob?.isActive == true) {
            repeatReportJob?.cancel()
        }
    }

    /**
     * The listener is registered before monitoring starts, so the first page change is not missed.
     */
    override suspend fun run() {
        LifecycleManager.registerStateListener(uiStateListener)
        startFrameMonitor()
        startReportLoop()
    }

    override fun cancel() {
        reset()
        frameMonitor.release()
        // Cancelling the scope also cancels the report loop and any pending settle job.
        fpsTaskScope.cancel()
        stopReportLoop()
        LifecycleManager.unRegisterStateListener(uiStateListener)
    }
}
