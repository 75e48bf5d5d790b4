/*
 * Samples the target looper thread's stack on a single-thread coroutine dispatcher while a
 * checkpoint is overdue, and stores each capture in the recorder registered for that thread.
 * start() launches a loop that wakes every 200 ms. updateCheckTarget() moves the checkpoint one
 * interval past a given time and resets the backoff, and stop() cancels the loop and resets it as
 * well. After each capture, the number of overdue ticks needed before the next one grows by one.
 */
package com.dalveren.apm.looper.utils

import android.os.Looper
import android.os.SystemClock

import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.looper.LooperMonitor
import com.dalveren.apm.looper.recorders.LooperRecorder

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 *主线程卡顿时记录堆栈轨迹
 */
class StackTracer constructor(val mTarget: Looper) {

    companion object {
        private const val TAG = "StackTracer"

        private const val SAMPLING_INTERVAL_MS = 200L
    }

    /**
     * Kept per instance. After each capture the wait grows by one interval, so captures
     * come 1, 2, 3 intervals apart (200, 400, 600 ms).
     */
    private val mFactor = AtomicInteger(1)
    /**
     * Ticks still to wait before the next capture; each overdue tick decrements it, and a capture
     * happens at zero or below.
     */
    private val mFactorCounts = AtomicInteger(1)

    var mTracerJob: Job? = null

    //注意该值是：检测点的时间戳
    private var mTargetTimeStamp = AtomicLong(0)
    private val mStopper = AtomicBoolean(false)
    private val mHasBeenStart = AtomicBoolean(false)

    val targetThread: Thread by fastLazy {
        mTarget.thread
    }

    private val mTargetRecorderForLooper: LooperRecorder? by fastLazy {
        LooperMonitor.observeRecords.get(mTarget.thread.id)
    }

    private val mSingleDispatcher: ExecutorCoroutineDispatcher by lazy {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    private fun catchStack() {
        // An idle recorder skips the capture without raising the backoff, and the counter, now at
        // zero, keeps going negative, so each later overdue tick tries again.
        if (mTargetRecorderForLooper?.isIdle == true) {
            return
        }

        if (LooperMonitor.DEBUG && ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(
                TAG,
                "catchStack(), lag: ${SystemClock.uptimeMillis() - mTargetTimeStamp.get()}"
            )
        }
        mTargetRecorderForLooper?.setStackTrace(targetThread.stackTrace)

        // wait one more sampling interval before the next capture
        mFactor.incrementAndGet()
        mFactorCounts.set(mFactor.get())
    }

    fun start() {
        // Repeated start() calls before stop() do nothing.
        if (mHasBeenStart.compareAndSet(false, true)) {

            // The first checkpoint is the start time itself, so the first tick, 200 ms later, is
            // already overdue.
            mTargetTimeStamp.set(SystemClock.uptimeMillis())
            mStopper.set(false)
            if (mTracerJob?.isActive ?: false) {
                mTracerJob?.cancel("Canceled then reStart")
            }
            ApmLog.d(TAG, "start()")
            mTracerJob = GlobalScope.launch(mSingleDispatcher) {
                if (mStopper.get()) {
                    return@launch
                }
                delay(SAMPLING_INTERVAL_MS)
                while (true) {
                    // Ticks before the checkpoint neither count down nor capture.
                    if (SystemClock.uptimeMillis() > mTargetTimeStamp.get()) {
                        if (mFactorCounts.decrementAndGet() <= 0) {
                            catchStack()
                        }
                    }
                    // Checked after each tick, in addition to job cancellation.
                    if (mStopper.get()) {
                        return@launch
                    }
                    delay(SAMPLING_INTERVAL_MS)
                }
            }
        }
    }

    fun stop() {
        mHasBeenStart.set(false)
        mTracerJob?.cancel()
        mStopper.set(true)
        mFactor.set(1)
        mFactorCounts.set(1)
    }

    fun updateCheckTarget(timeStamps: Long) {
        // Example: a checkpoint at 1000 sets the target to 1200, so a tick at 1150 does nothing
        // and a tick at 1350 captures.
        mTargetTimeStamp.set(timeStamps + SAMPLING_INTERVAL_MS)
        mFactor.set(1)
        mFactorCounts.set(1)
    }
}
