/*
 * Measures frame rate by chaining Choreographer frame callbacks and counting only frames preceded
 * by a draw of the resumed activity's decor view. Lifecycle callbacks move the draw listener
 * between activities. onDraw sets a flag that the next doFrame consumes, measuring the gap since
 * the previous frame timestamp. Each measured gap goes into the shared DropFrameRateCalculator and
 * into a per-cycle duration sum and frame count, which collect snapshots and clears. startMonitor
 * begins the callback chain, and stopMonitor ends it and clears the shared totals.
 */
package com.dalveren.apm.fps.monitors

import android.app.Activity
import android.view.Choreographer
import android.view.ViewTreeObserver
import com.dalveren.apm.base.activity.IPageLifecycleInterface
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.extension.Nanoseconds
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.fps.Const
import com.dalveren.apm.fps.monitors.meta.FrameInfo
import kotlin.math.round

/*
The fps monitor core class.
 */
class FrameMonitorImp : IFrameMonitor, Choreographer.FrameCallback, ViewTreeObserver.OnDrawListener {
    @Volatile
    var isLooping: Boolean = false

    /**
     * Set by onDraw and cleared at the end of each measured doFrame, so a frame is measured only
     * if a draw happened since the last one.
     */
    private var isDrawing: Boolean = false

    private var monitoringCycleFrameCounts: Long = 0

    private var durationSum: Long = 0

    private var dataBeenUpdated = false

    /**
     * Timestamp of the previous frame callback; null after stopMonitor, so the first frame after a
     * restart only sets a baseline.
     */
    private var preDoFrameCallbackTimeStampsNs: Long? = null

    private var lastTreeObserver: ViewTreeObserver? = null

    // Re-attaches the draw listener to the current decor view on resume and detaches it on pause
    private val foreBackCallback = object : IPageLifecycleInterface {
        override fun onActivityResumed(activity: Activity) {
            activity.window?.decorView?.apply {
                // Posting defers the swap until the view's queued work runs; removing first keeps
                // the listener from being added twice to the same observer.
                post {
                    viewTreeObserver.removeOnDrawListener(this@FrameMonitorImp)
                    viewTreeObserver.addOnDrawListener(this@FrameMonitorImp)
                    lastTreeObserver = viewTreeObserver
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            activity.window?.decorView?.apply {
                post {
                    viewTreeObserver.removeOnDrawListener(this@FrameMonitorImp)
                    lastTreeObserver = null
                }
            }
        }
    }

    init {
        registerLifeCycleCallback()
    }

    private fun checkValid() = (durationSum > 0) && (monitoringCycleFrameCounts > 0)

    /**
     * Whole intervals beyond the first: a gap of 2.6 frame intervals rounds to 3, giving 2 dropped
     * frames.
     */
    private fun dropCount(frameNs: Long) = (round(frameNs.toDouble() / Const.FRAME_INTERVAL_NANOS) - 1).toInt()

    private fun registerLifeCycleCallback() {
        LifecycleManager.register(foreBackCallback)
    }

    private fun reset() {
        monitoringCycleFrameCounts = 0
        durationSum = 0
        dataBeenUpdated = false
    }

    /**
     * Returns null until a positive gap has been measured; the previous timestamp survives reset,
     * so the next cycle continues from it.
     */
    override fun collect(): FrameInfo? {
        if (!checkValid()) return null
        val frameInfo = FrameInfo(
            Nanoseconds(durationSum),
            monitoringCycleFrameCounts,
            dataBeenUpdated
        )
        // Reset all data after interval time
        reset()
        return frameInfo
    }

    override fun doFrame(frameTimeNanos: Long) {
        // Frames without a draw still refresh the baseline, so idle time is not counted as a slow
        // frame.
        if (!isDrawing) {
            Choreographer.getInstance().postFrameCallback(this)
            preDoFrameCallbackTimeStampsNs = frameTimeNanos
            return
        }
        val deltaFrameNs = preDoFrameCallbackTimeStampsNs?.let {
            monitoringCycleFrameCounts++
            frameTimeNanos - it
        } ?: 0L
        if (deltaFrameNs > 0) {
            val dropCount = if (deltaFrameNs <= Const.FRAME_INTERVAL_NANOS) 0
            else dropCount(deltaFrameNs)
            DropFrameRateCalculator.record(Nanoseconds(deltaFrameNs), dropCount)
            durationSum += deltaFrameNs
        }
        preDoFrameCallbackTimeStampsNs = frameTimeNanos
        Choreographer.getInstance().postFrameCallback(this)
        dataBeenUpdated = true
        isDrawing = false
    }

    override fun onDraw() {
        isDrawing = true
    }

    override fun release() {
        lastTreeObserver?.removeOnDrawListener(this)
        LifecycleManager.unRegister(foreBackCallback)
        lastTreeObserver = null
    }

    override fun startMonitor() {
        if (!isLooping) {
            isLooping = true
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) ApmLog.d(TAG, "[startMonitor] postFrameCallback")
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    override fun stopMonitor() {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) ApmLog.d(TAG, "[stopMonitor] removeFrameCallback")
        Choreographer.getInstance().removeFrameCallback(this)
        isLooping = false
        // reset all value
        preDoFrameCallbackTimeStampsNs = null
        monitoringCycleFrameCounts = 0
        durationSum = 0
        DropFrameRateCalculator.reset()
    }

    companion object {
        const val TAG = "FpsTask.ReleaseFrameMonitor"
    }
}
