/*
 * Exposes the "trackPerformanceEvent" bridge call, served by a PerformanceEventTracker built from
 * the configured tracker provider.
 */
package web.handlers

import app.miberix.MibeRixModule
import app.tracking.PerformanceEventTracker
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity

class PerformanceEventHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return PerformanceEventTracker(activity, MibeRixModule.requireConfig().trackerProvider)
    }

    override val name: String
        get() = "trackPerformanceEvent"
}
