/*
 * Exposes the "popWebView" bridge call, which pops the current session and passes the page's data
 * back as a JSON object.
 */
package web.handlers

import app.navigation2.JsonConfig
import app.miberix.MibeRixModule
import bridge.navigation.PopWebViewBridgeModule
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest

class PopWebViewHandler(val activity: ToBWebActivity) : BridgeHandler {
    override fun createHandler(): WebRequest<*, *> {
        return object : PopWebViewBridgeModule(activity) {
            override fun doRequest(request: PopWebViewRequest?) {
                // Missing data, or data that parses to something other than a JSON object (for
                // example "[1]"), is replaced by an empty object; with no session nothing happens.
                MibeRixModule.session?.pop(
                    activity,
                    (request?.data?.let { JsonConfig.parser.parse(it) }?.takeIf { it.isJsonObject }
                        ?: JsonConfig.parser.parse("{}")).asJsonObject
                )
            }
        }
    }

    override val name: String
        get() = "popWebView"
}
