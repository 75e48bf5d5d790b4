package web.handlers

import app.logout.LogoutModule2
import app.miberix.MibeRixModule
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity
import com.google.gson.JsonObject

class LogoutHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return object : LogoutModule2(activity) {
            override fun doRequest(request: JsonObject?) {
                // A null request still sends the logout event, with a freshly built JsonObject as
                // payload.
                MibeRixModule.sendEvent("TO_B_LOGOUT_ACTION", request ?: JsonObject())
                // Closes only when keepPageOpen is false and the context is a ToBWebActivity.
                if (!MibeRixModule.requireConfig().keepPageOpen) (context as? ToBWebActivity)?.finish()
            }
        }
    }

    override val name: String
        get() = "logout"
}
