/*
 * Exposes the "webNotify" bridge call and forwards each page notification as a MibeRix event of
 * the same type, except for the login-finished notification.
 */
package web.handlers

import app.miberix.MibeRixModule
import bridge.typed.WebRequest
import com.dalveren.tob.acc.SourceOperation
import com.dalveren.tob.acc.ToBWebActivity
import com.google.gson.JsonObject

class WebNotifyHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return object : web.notify.WebNotifyHandler(activity) {
            override fun onNotify(type: String, data: JsonObject?) {
                // Notifications without data are dropped, so no event is sent.
                if (data == null) return
                // convert to MibeRix event type
                var type = type
                when (type) {
                    "notifyDidFinishToBLogin" -> {
                        // The event name depends on the operation that opened the page; for
                        // UNDEFINED the original notification name is sent unchanged.
                        type = when (MibeRixModule.sourceOperation) {
                            SourceOperation.LOGIN,
                            SourceOperation.LOGIN_WITH_OTP -> "TO_B_LOGIN_ACTION"

                            SourceOperation.SIGNUP -> "TO_B_SIGNUP_ACTION"

                            SourceOperation.UNDEFINED -> type
                        }
                        // For a login-finished notification the page closes after the event is
                        // sent, unless keepPageOpen is configured.
                        MibeRixModule.sendEvent(type, data)
                        // close
                        if (!MibeRixModule.requireConfig().keepPageOpen) {
                            (context as? ToBWebActivity)?.finish()
                        }
                    }

                    else -> MibeRixModule.sendEvent(type, data)
                }
            }
        }
    }

    override val name: String
        get() = "webNotify"
}
