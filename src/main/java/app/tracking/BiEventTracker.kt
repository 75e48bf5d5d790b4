/*
 * Web request handler that parses a batch of events as a JSON array and passes each element,
 * serialized back to JSON text, to the gateway's setToken in array order.
 */
package app.tracking

import android.content.Context
import bridge.typed.WebRequest
import com.google.gson.JsonArray
import app.result.GsonHolder
import model2.EventBatch
import upload.api.RequestGateway

internal class BiEventTracker(
    context: Context,
    private val provider: RequestGateway
) : WebRequest<EventBatch, Void>(
    context,
    EventBatch::class.java,
    Void::class.java
) {
    override fun getTag(): String = "trackBIEvent"

    public override fun doRequest(request: EventBatch?) {
        // Any exception is swallowed, including malformed JSON or a non-array value, and no
        // response is sent. Elements before a failing one have already been forwarded. For
        // example, a two-element array makes two setToken calls.
        try {
            request?.events?.let { events ->
                GsonHolder.gson.fromJson<JsonArray>(events, JsonArray::class.java)
                    ?.forEach { el ->
                        GsonHolder.gson.toJson(el)?.let {
                            provider.setToken(it)
                        }
                    }
            }
        } catch (_: Exception) {
        }
    }
}
