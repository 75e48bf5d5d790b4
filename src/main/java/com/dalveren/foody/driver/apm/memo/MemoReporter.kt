/*
 * Sends one memory reading as a tracking event for the home page. A sampling check can drop the
 * event entirely.
 */
package com.dalveren.foody.driver.apm.memo

import com.google.gson.JsonObject
import com.dalveren.apm.base.gson.append
import com.dalveren.foody.driver.react.module.tracker.PerformanceTracker
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.log3.LogManager

internal class MemoReporter {
    /**
     *
    "memory_size":123456,
    "is_foreground":1
     */
    fun report(memorySize: Int) {
        // The rate comes from MemoSampleTask's config. When the check fails, nothing is sent, but
        // the caller still resets its peak afterwards.
        if (!PerformanceTracker.shouldTrack(MemoSampleTask.reportSampleRate)) {
            LogManager.logDebug("Reporter") { "report() >>> miss sampling, ignore." }
            return
        }

        // is_foreground is always 1 here, and inside apply the JsonObject itself is passed as the
        // event data.
        JsonObject().append("memory_size", memorySize)
            .append("is_foreground", 1)
            .apply {
                TrackerUtils.trackUserBehavior(
                    "foody_driver_home",
                    operation = "memory_consume",
                    data = this
                )
                LogManager.logDebug("Reporter") { "report() >>> data: ${this}" }
            }
    }

}
