/*
 * Exposes the "getZenbedexBlackbox" bridge call, served by the app's ZenbedexBlackboxHandler with
 * the configured zenbedex provider.
 */
package web.handlers

import app.miberix.MibeRixModule
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity

class ZenbedexBlackboxHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return app.zenbedex.ZenbedexBlackboxHandler(activity, MibeRixModule.requireConfig().zenbedexProvider)
    }

    override val name: String
        get() = "getZenbedexBlackbox"
}
