/*
 * Samples performance events by a percentage rate and hands the chosen ones to
 * PerformanceTracker2. An event skipped by sampling still returns Success, and any exception from
 * reporting becomes Failed with code 1.
 */
package com.dalveren.foody.driver.react.module.tracker

import app.log3.LogManager
import com.dalveren.monitor.network.model.PerformanceData
import java.security.SecureRandom
import kotlin.jvm.JvmStatic
import tracking2.PerformanceTracker2

object PerformanceTracker {

    private val secureRandom = SecureRandom()

    // sampleRate is a percentage: 100 or more always tracks, 0 or less never does
    @JvmStatic
    fun shouldTrack(sampleRate: Int): Boolean = sampleRate >= 100 || (sampleRate > 0 && secureRandom.nextInt(100) < sampleRate)

    @JvmStatic
    fun trackPerformanceEvent(performanceData: PerformanceData, sampleRate: Int): PerformanceTrackingResult {
        // With sampleRate 30, tracking happens when nextInt(100) is 0 to 29, about 30 calls in
        // 100.
        if (!shouldTrack(sampleRate)) {
            return PerformanceTrackingResult.Success
        }
        try {
            PerformanceTracker2.reportPerformance(performanceData)
        } catch (e: Exception) {
            // Logs only when the exception has a message; the returned message always includes the
            // exception's text.
            e.message?.let { LogManager.logInfo("PerformanceTracker") { it } }
            return PerformanceTrackingResult.Failed(
                1,
                "Unable to parse request: " + e
            )
        }
        return PerformanceTrackingResult.Success
    }

}
