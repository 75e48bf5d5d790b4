/*
 * Keeps one pending timer that, once the configured interval has passed, disconnects and then
 * reconnects CoreServer. scheduleReconnectJob reads the interval through getCoreServerIntervalMs,
 * cancels the job stored in reconnectJob and stores a new one, so each call restarts the countdown
 * from zero. A provider passed to setConfigProvider only affects schedules made after it is set.
 */
package com.dalveren.app.network

import androidx.annotation.MainThread
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.network8.ServerConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoreServerReconnectManager {

    // Cancellation of the pending delay is expected and only logged; anything else is rethrown
    private val cancelExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        if (exception is CancellationException) {
            LogManager.logDebug("CoreServerReconnectManager") { "cancelExceptionHandler >>> Delay Job is cancelled" }
        } else {
            throw exception
        }
    }

    /**
     * Null until setConfigProvider runs; it is read again on every getCoreServerIntervalMs call,
     * so a new provider takes effect on the next schedule.
     */
    private var configProvider: ServerConfig? = null

    /**
     * Only the most recent job is kept, which is what the next schedule call cancels.
     */
    private var reconnectJob: Job? = null

    // Falls back to 55 minutes when no config is set or the configured value is not positive
    fun getCoreServerIntervalMs(): Long {
        // For example, a configured 0 or -5 gives 3300000, while 600000 is kept as is.
        val intervalMs = configProvider?.getSyncIntervalMs() ?: 3300000L
        return (if (intervalMs > 0L) intervalMs else 3300000L).also {
            LogManager.logWarning("CoreServerReconnectManager") { "coreServerIntervalMs init with [${it}]ms" }
        }
    }

    fun setConfigProvider(configProvider: ServerConfig) {
        CoreServerReconnectManager.configProvider = configProvider
    }

    @MainThread
    fun scheduleReconnectJob() {
        val delayMs = getCoreServerIntervalMs()
        LogManager.logWarning("CoreServerReconnectManager") { "setJob() >>> $delayMs" }

        // Cancelling before launching means a repeated call replaces the countdown rather than
        // adding a second reconnect.
        reconnectJob?.also {
            LogManager.logDebug("CoreServerReconnectManager") { "setJob() >>> cancel latest job[$it]" }
            it.cancel()
        }

        reconnectJob = GlobalScope.launch(HandlerDispatchers.mainDispatcher + cancelExceptionHandler) {
            if (delayMs > 0) {
                delay(delayMs)
                LogManager.logWarning("CoreServerReconnectManager") { "setJob() >>> time up" }
                withContext(HandlerDispatchers.immediateDispatcher) {
                    LogManager.logWarning("CoreServerReconnectManager") { "setJob() >>> time up and do reconnect" }
                    // Disconnect runs before connect, in that order, so the reconnect starts from
                    // a closed connection.
                    CoreServer.disconnect()
                    CoreServer.connect()
                }
            } else {
                LogManager.logFatal("CoreServerReconnectManager") { "setJob() >>> invalid delayMs[$delayMs]" }
            }
        }
        LogManager.logDebug("CoreServerReconnectManager") { "setJob() >>> create new job[$reconnectJob]" }
    }
}
