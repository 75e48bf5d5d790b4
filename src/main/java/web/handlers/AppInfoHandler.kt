/*
 * Exposes the "getAppInfo" bridge call, served by an AppInfoTask built from the configured
 * application provider.
 */
package web.handlers

import app.appinfo.AppInfoTask
import app.miberix.MibeRixModule
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity

class AppInfoHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return AppInfoTask(activity, MibeRixModule.requireConfig().applicationProvider)
    }

    override val name: String
        get() = "getAppInfo"
}
