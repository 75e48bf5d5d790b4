/*
 * Exposes the "trackBIEvent" bridge call, served by a BiEventTracker built from the configured
 * tracker provider.
 */
package web.handlers

import app.miberix.MibeRixModule
import app.tracking.BiEventTracker
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity

class BiEventHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return BiEventTracker(activity, MibeRixModule.requireConfig().trackerProvider)
    }

    override val name: String
        get() = "trackBIEvent"
}
