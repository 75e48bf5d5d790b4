/*
 * Holds one instance each of a data point listener, a performance tracker, a log uploader, an
 * event tracker and a trackable, all created when the object is first used and then shared.
 * @JvmStatic lets Java code reach them as static getters. helper returns the TrackingUtil
 * singleton through a getter instead of a stored field.
 */
package com.dalveren.shopeetracker

import actionlog.LogDataListener
import actionlog.LogUploader
import app.listener2.DefaultListener
import app.listener2.Listener
import performance.PerformanceTracker
import performance.PerformanceTrackerImpl
import app.analytics.DefaultTrackable
import app.analytics.Trackable
import app.tracking2.EventTracker
import app.tracking2.EventTrackerImpl

internal object TrackerFactory {
    @JvmStatic
    val dataPoint: Listener = DefaultListener()
    @JvmStatic
    val helper: TrackingUtil
        get() = TrackingUtil

    @JvmStatic
    val performance: PerformanceTracker = PerformanceTrackerImpl()
    @JvmStatic
    val apmsTracker: LogDataListener = LogUploader()
    @JvmStatic
    val ubtTracker: EventTracker = EventTrackerImpl()
    @JvmStatic
    val realtimeTracker: Trackable = DefaultTrackable()
}
