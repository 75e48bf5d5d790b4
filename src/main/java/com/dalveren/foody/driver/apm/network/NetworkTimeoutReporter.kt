/*
 * Counts network request outcomes as timeouts or non-timeouts and sends them as one tracking event
 * once their combined total reaches a configured threshold. Each report call updates the counters
 * under a mutex. At the threshold, a sampling check decides whether sendReport emits the counts.
 * The counters restart from zero either way.
 */
package com.dalveren.foody.driver.apm.network

import com.dalveren.apm.base.gson.append
import com.dalveren.foody.driver.react.module.tracker.PerformanceTracker
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.config4.ConfigManagerHolder
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.log3.LogManager.logDebug
import com.google.gson.JsonObject
import app.util.LazyFactory

/**
 * desc: 接口超时数据上报
 */
object NetworkTimeoutReporter {
    private val netConfig by LazyFactory.create { ConfigManagerHolder.appConfigManager.getAppGlobalConfig().netMonitorConfig }
    /**
     * These are plain properties, so reading them forces netConfig when the object is first
     * initialised, and later config changes are not seen.
     */
    private val reportThreshold = netConfig.recordCount
    private val taskEnabled = netConfig.enable
    private val sampleRate = netConfig.sampleRate

    private var timeoutCount = 0 // 超时次数
    private var nonTimeoutCount = 0 // 未超时次数
    private val reportMutex = Mutex()
    suspend fun report(isTimeout: Boolean) {
        if (!taskEnabled) {
            logDebug("NetworkTimeoutReporter") { "report() >>> task disabled, ignore" }
            return
        }

        reportMutex.withLock {
            if (isTimeout) {
                timeoutCount++
            } else {
                nonTimeoutCount++
            }
            // For example, with a threshold of 10, 3 timeouts and 6 non-timeouts, the tenth call
            // of either kind brings the sum to 10 and enters this branch. A threshold of zero or
            // below enters it on every call.
            if (nonTimeoutCount + timeoutCount >= reportThreshold) {
                // 上报达到阈值
                if (!PerformanceTracker.shouldTrack(sampleRate)) {
                    logDebug("NetworkTimeoutReporter") { "report() >>> miss sampling, ignore." }
                    nonTimeoutCount = 0
                    timeoutCount = 0
                    // withLock is inline, so this return leaves report and releases the lock. The
                    // sampled-out batch is dropped, not carried over.
                    return
                }
                // sendReport reads the counters, so it has to run before they are reset below.
                sendReport()
                nonTimeoutCount = 0
                timeoutCount = 0
            }
        }
    }

    private fun sendReport() {
        val data = JsonObject()
            .append("timeout_count", timeoutCount)
            .append("non_timeout_count", nonTimeoutCount)

        TrackerUtils.trackUserBehavior(
            pageType = "foody_driver_home",
            operation = "net_request",
            data = data
        )
        logDebug("NetworkTimeoutReporter") { "report() >>> data: $data" }
    }
}
