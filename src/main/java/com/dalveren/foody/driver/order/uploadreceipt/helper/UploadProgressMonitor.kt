/*
 * The class is a one-shot watchdog for an upload. startMonitorProgress waits the configured
 * interval and, if monitoring is still on, calls block with the last values from setProgress and
 * the interval in seconds, then resets. stopMonitorProgress cancels the pending job and resets, so
 * block does not run if stop comes first. The volatile fields make values written by other threads
 * visible to the coroutine.
 */
package com.dalveren.foody.driver.order.uploadreceipt.helper

import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.LogManager

/**
 * [job] == null -> not monitor progress
 * [job] != null -> monitor progress
 */
class UploadProgressMonitor(private val scope: CoroutineScope) {

    /**
     * The config value is read once and used as milliseconds for delay. For example, 30000 waits
     * 30 s, and block receives 30.
     */
    private val interval: Long = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().uploadReceiptOvertime.toLong()

    private var job: Job? = null

    @Volatile
    private var monitoring: Boolean = false

    /**
     * A value of -1 means no progress has been set since the last reset.
     */
    @Volatile
    private var uploaded: Int = -1

    @Volatile
    private var total: Int = -1

    fun setProgress(total: Int, uploaded: Int) {
        this.uploaded = uploaded
        this.total = total
    }

    private fun reset() {
        this.job = null
        monitoring = false
        uploaded = -1
        total = -1
    }

    fun startMonitorProgress(block: (uploaded: Int, total: Int, interval: Long) -> Unit) {
        monitoring = true
        job = scope.launch(HandlerDispatchers.defaultDispatcher) {
            delay(interval)
            // This skips block when stopMonitorProgress cleared the flag before the job observed
            // cancellation.
            if (!monitoring) return@launch // stop monitoring

            block(uploaded, total, interval / 1000)

            // Clearing job here means a later stopMonitorProgress finds nothing to cancel.
            reset() // reset after call block method
        }.also {
            LogManager.logDebug(
                TAG
            ) { "[startMonitorProgress] ${it.hashCode()}" }
        }
    }

    fun stopMonitorProgress() {
        val job = this.job
        // A null job logs 0 as its hash code.
        LogManager.logDebug(TAG) { "[stopMonitorProgress] ${job.hashCode()}" }
        job?.cancel()
        reset()
    }

    companion object {
        const val TAG = "UploadServiceMonitor"
    }
}
