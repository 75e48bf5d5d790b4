/*
 * Exposes the "configurePage" bridge call, which lets the page switch the activity between
 * user-controlled and portrait-only orientation.
 */
package web.handlers

import android.content.pm.ActivityInfo
import bridge.configurepage.BaseBridgeModule
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest

class ConfigurePageHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return object : BaseBridgeModule(activity) {
            override fun doRequest(request: ConfigurePageRequest?) {
                // A null request or a null config leaves the current orientation unchanged.
                request ?: return
                val config = request.config ?: return
                // Only the value 1 allows rotation; any other value, such as 0, locks the activity
                // to portrait.
                when (config.enableRotation) {
                    1 -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                    else -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    override val name: String
        get() = "configurePage"
}
