/*
 * Jump bridge that handles every request by passing the tag bridge.jump and the request's path, or
 * null, to showTodo.
 */
package app.hybrid2

import android.content.Context
import bridge.navigation.JumpBridgeModule
import com.dalveren.web.sdk.bridge.protocol.navigation.JumpRequest
import app.startup.showTodo

class JumpBridge(context: Context) : JumpBridgeModule(context) {
    override fun doRequest(request: JumpRequest?) = showTodo("bridge.jump", "request: ${request?.path}")
}
