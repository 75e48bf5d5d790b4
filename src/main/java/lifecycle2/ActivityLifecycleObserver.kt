/*
 * Application-wide activity callbacks that forward only resume, pause and destroy events to
 * AppLogger. Every other lifecycle event is left empty.
 */
package lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import hi.AppLogger

class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    /**
     * The empty bodies satisfy the interface; creation, start, stop and state saving are not
     * reported.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Resume and pause are both forwarded, so AppLogger sees each activity gain and lose the
        // foreground.
        AppLogger.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        AppLogger.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        AppLogger.onActivityDestroyed(activity)
    }

}
