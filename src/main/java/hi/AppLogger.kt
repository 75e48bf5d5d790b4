package hi

import android.app.Activity
import app.log3.LogManager

/**
 * The add-on SDKs' logger: each line goes to the app's log service through LogManager.
 */
object AppLogger {
    @JvmStatic
    fun log(message: String) {
        LogManager.logInfo("AppLogger") { message }
    }

    fun onActivityResumed(activity: Activity) = log("${activity.javaClass.simpleName} resumed")

    fun onActivityPaused(activity: Activity) = log("${activity.javaClass.simpleName} paused")

    fun onActivityDestroyed(activity: Activity) = log("${activity.javaClass.simpleName} destroyed")
}
