/*
 * Exposes the "jump" bridge call and forwards the request path, as a NavTarget, to the current
 * session's jump.
 */
package web.handlers

import app.navigation2.NavTarget
import app.miberix.MibeRixModule
import bridge.navigation.JumpBridgeModule
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity
import com.dalveren.web.sdk.bridge.protocol.navigation.JumpRequest

class JumpHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return object : JumpBridgeModule(activity) {
            override fun doRequest(request: JumpRequest?) {
                // Nothing happens when there is no session; a null request passes a null path to
                // NavTarget.fromPath.
                MibeRixModule.session?.jump(activity, NavTarget.fromPath(request?.path))
            }
        }
    }

    override val name: String
        get() = "jump"
}
