/*
 * Lifecycle hooks with empty defaults, so implementers override only what they need.
 */
package lifecycle

import android.app.Activity

interface LifecycleListener {

    fun onCreate() {}
    fun onActivityStarted(activity: Activity) {}
    fun onActivityStopped(activity: Activity) {}
}
