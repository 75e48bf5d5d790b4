/*
 * Bridge module "trackBIEvent" that parses the events string as a JSON array and sends each
 * element separately, re-serialized, to the LegacyCallback.
 */
package app.tracking6

import android.content.Context
import android.util.Log
import app.events.model.EventsResponse
import app.result.GsonHolder
import app.webbridge.BridgeModule
import com.google.gson.JsonArray
import plugin.hostlegacy.LegacyCallback

class TrackBiEventModule(context: Context, private val eventSender: LegacyCallback) : BridgeModule<EventsResponse, Void>(
    context,
    EventsResponse::class.java,
    Void::class.java
) {
    override fun getTag() = "trackBIEvent"

    override fun doRequest(param: EventsResponse?) {
        try {
            // Null params or events do nothing. Elements are sent one by one, so elements before a
            // failure have already been sent.
            param?.events?.let { events ->
                GsonHolder.gson.fromJson(events, JsonArray::class.java)?.forEach {eventEle ->
                    eventSender.onSelected(GsonHolder.gson.toJson(eventEle) ?: return@forEach)
                }
            }
        } catch (e: Exception) {
            // Failures are only logged; the caller receives no response from this method.
            Log.e("WBTrackBIEventModule", "onBridgeCalled", e)
        }
    }
}
