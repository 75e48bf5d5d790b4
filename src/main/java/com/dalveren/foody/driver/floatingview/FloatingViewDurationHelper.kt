/*
 * Runs one five-second countdown on the main dispatcher and calls the callback when it ends; reset
 * zeroes the timing so the next start waits the full period.
 */
package com.dalveren.foody.driver.floatingview

import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

private const val TAG = "FloatingViewDurationHelper"

class FloatingViewDurationHelper(private val completeCallback: () -> Unit) {

    companion object {
        private val delayMillis = TimeUnit.SECONDS.toMillis(5)
    }

    private var startTime = 0L
    private var elapsedTime = 0L

    private var delayJob: Job? = null

    private fun cancelDelayTask() {
        delayJob?.cancel()
        delayJob = null
    }

    private fun executeDelayTask() {
        delayJob?.cancel()
        delayJob = GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            LogManager.logDebug(TAG) { "delay:${delayMillis - elapsedTime}" }
            // Waits the period minus the last measured time: starts at 0 ms and again at 2000 ms
            // give a 3000 ms wait, and a non-positive value makes delay return at once.
            delay(delayMillis - elapsedTime)
            completeCallback.invoke()
        }
    }

    fun start() {
        LogManager.logDebug(TAG) { "start" }
        // Measures the time since any earlier start and cancels that job, so at most one countdown
        // is pending.
        pause()
        startTime = System.currentTimeMillis()
        executeDelayTask()
    }

    fun pause() {
        if (startTime <= 0L) {
            return
        }
        elapsedTime = System.currentTimeMillis() - startTime
        LogManager.logDebug(TAG) { "pause:$elapsedTime" }
        cancelDelayTask()
    }

    fun reset() {
        LogManager.logDebug(TAG) { "reset" }
        startTime = 0L
        elapsedTime = 0L
        cancelDelayTask()
    }
}
