/*
 * Builds the fixed list of idle startup tasks once, on first access. The login-state observer is a
 * shared instance, while the other four are created fresh.
 */
package app.defaults

import app.init3.IdleInitTask
import app.startup.tasks.BadgeInitTask
import app.startup.tasks.DebugToolInitTask
import app.startup.tasks.GPSDetectorInitTask
import app.startup.tasks.LoginStateObserverInitTask
import app.startup.tasks.SecuritySDKInitTask

internal object DefaultHandlerHolder {
    val defaultHandlers: List<IdleInitTask> = run {
        listOf(
            LoginStateObserverInitTask.instance,
            BadgeInitTask(),
            DebugToolInitTask(),
            SecuritySDKInitTask(),
            GPSDetectorInitTask(),
        )
    }
}
