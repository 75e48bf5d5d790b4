/*
 * Counts started activities to report whether the app is in the foreground. The first start and
 * the stop that empties the count each call reportState. reportState sends hasActiveActivities to
 * the tracker API and logs any exception instead of throwing it.
 */
package app.tracker2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.tracker.hamster.HamsterTracker
import com.dalveren.apm.base.log.ApmLog
import kotlin.math.max

/**
 * Monitors application foreground/background transitions based on Activity lifecycle.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    var activeActivityCount = 0

    fun reportState() {
        try {
            HamsterTracker.api.trackEvent(hasActiveActivities())
        } catch (e: Exception) {
            ApmLog.e("TrackActivityLifecycleCallbacks", e)
        }
    }

    fun hasActiveActivities(): Boolean = activeActivityCount > 0

    fun decrementAndCheckEmpty(): Boolean {
        // Clamped at zero so an unmatched stop cannot push the count negative. For example, 0
        // stays 0 and still returns true, which sends another report.
        activeActivityCount = max(activeActivityCount - 1, 0)
        return activeActivityCount == 0
    }

    /**
     * Post-increment compares the old value: 0 becomes 1 and returns true, while 1 becomes 2 and
     * returns false.
     */
    fun incrementAndCheckFirst(): Boolean = activeActivityCount++ == 0

    override fun onActivityStarted(activity: Activity) {
        /** report event when app is foreground */
        if (incrementAndCheckFirst()) {
            reportState()
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        /** report event when app is background */
        if (decrementAndCheckEmpty()) {
            reportState()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
