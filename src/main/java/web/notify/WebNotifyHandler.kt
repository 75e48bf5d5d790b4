/*
 * Web bridge handler for notifications: it takes a JSON request, reads its notifyType string, and
 * passes that type together with the whole request to the subclass's onNotify.
 */
package web.notify

import android.content.Context

import bridge.typed.WebRequest

import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse

import com.google.gson.JsonObject

abstract class WebNotifyHandler(context: Context)
    : WebRequest<JsonObject, StatusResponse>(context, JsonObject::class.java, StatusResponse::class.java) {
    abstract fun onNotify(notifyType: String, data: JsonObject?)

    override fun getTag(): String {
        return "webNotify"
    }

    final override fun doRequest(request: JsonObject?) {
        // A null request, a missing notifyType or an empty type skips onNotify entirely.
        request?.get("notifyType")?.getAsString()?.let {
            if (it.isNotEmpty()) {
                onNotify(it, request)
            }
        }
    }
}
