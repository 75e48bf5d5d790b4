/*
 * Exposes the "navigate" bridge call, which pushes the target URL on the current session and can
 * close this page.
 */
package web.handlers

import app.navigation2.NavTarget
import app.miberix.MibeRixModule
import bridge.navigation.BridgeModule
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest

class NavigateHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return object : BridgeModule(activity) {
            override fun doRequest(request: NavigateRequest?) {
                // The push runs before any finish, so the new target is requested while this
                // activity is still alive.
                MibeRixModule.session?.push(activity, NavTarget.fromPath(request?.url))
                // popSelf is read only for a non-null request, so a null request never closes the
                // page.
                if (request != null && request.popSelf()) {
                    activity.finish()
                }
            }
        }
    }

    override val name: String
        get() = "navigate"
}
