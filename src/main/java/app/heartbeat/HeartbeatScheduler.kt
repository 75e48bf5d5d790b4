/*
 * Sends periodic heartbeat requests through CoreServer's network manager, using CoreServer's
 * scheduler. scheduleHeartbeat starts a fresh task after five seconds. Each run dispatches a
 * request and reschedules itself while it is still the active task. cancelHeartbeat clears the
 * active task and cancels the pending future. All of these steps lock on this object.
 */
package app.heartbeat

import com.dalveren.app.network.CoreServer
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

object HeartbeatScheduler {
    /**
     * Zero or less disables scheduling. With 30, runs happen near 5 s, 35 s, 65 s, and so on.
     */
    var intervalSeconds = 30L
    private var heartbeatFuture: Future<*>? = null
    private var activeTask: HeartbeatTask? = null

    /**
     * A one-off send that never reschedules; it does nothing before CoreServer is initialized.
     */
    fun sendHeartbeat() {
        if (CoreServer.isInitialized()) {
            val networkManager = CoreServer.getNetworkManager()
            val baseRequest = networkManager.heartbeatRequest
            baseRequest?.apply { dispatch() }
        }
    }

    /**
     * Sends a heartbeat and reschedules itself after [intervalSeconds].
     */
    class HeartbeatTask : Runnable {
        override fun run() {
            // If CoreServer is not initialized, the run neither sends nor reschedules, and the
            // chain ends.
            CoreServer.let { server ->
                if (server.isInitialized()) {
                    val networkManager = server.getNetworkManager()
                    val request = networkManager.heartbeatRequest
                    request?.dispatch()
                    synchronized(HeartbeatScheduler) {
                        // The identity check lets a replaced or cancelled task stop instead of
                        // running alongside a newer one.
                        if (activeTask === this) {
                            heartbeatFuture = server.let {
                                it.getScheduler().schedule(this, intervalSeconds, TimeUnit.SECONDS)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun isEnabled() = intervalSeconds > 0

    fun scheduleHeartbeat() {
        if (!isEnabled()) return
        synchronized(this) {
            val task = HeartbeatTask()
            activeTask = task
            heartbeatFuture = CoreServer.getScheduler().schedule(task, 5L, TimeUnit.SECONDS)
        }
    }

    fun cancelHeartbeat() {
        synchronized(this) {
            activeTask = null
            heartbeatFuture?.let {
                if (!it.isCancelled && !it.isDone) {
                    it.cancel(true)
                }
            }
        }
    }
}
