/*
 * A bridge module under the tag viewDidDisappear that ignores requests and, when stopped, emits an
 * event with that tag and no payload.
 */
package app.webview.lifecycle

import android.content.Context
import app.webbridge.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.google.gson.JsonObject

class ViewDidDisappearBridge(context: Context) :
    BridgeModule<Void, JsonObject>(context, Void::class.java, JsonObject::class.java) {

    override fun getTag(): String {
        return "viewDidDisappear"
    }

    override fun doRequest(message: Void?) {

    }

    /**
     * super.stop() runs first. If listener is null, no event is sent.
     */
    override fun stop() {
        super.stop()
        listener?.sendMessage(BridgeMessage.forEvent(getTag(), null))
    }

}
