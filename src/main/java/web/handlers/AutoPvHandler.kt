/*
 * Exposes the "BITrackingAutoPv" bridge call, served by an AutoPvTracker built from the configured
 * tracker provider.
 */
package web.handlers

import app.miberix.MibeRixModule
import app.tracking.AutoPvTracker
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity

class AutoPvHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return AutoPvTracker(activity, MibeRixModule.requireConfig().trackerProvider)
    }

    override val name: String
        get() = "BITrackingAutoPv"
}
