/*
 * Receives BI event batches from the web page. When the events string is present, it parses it as
 * a JSON array only to write it to the warning log.
 */
package com.dalveren.android.hybrid.bridge

import android.content.Context
import com.google.gson.JsonArray
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import model2.EventBatch as TrackBIEventRequest
import app.log3.LogManager
import app.tracking9.TrackBIEventHandler

class EmptyTrackBIEventModule(context: Context) : TrackBIEventHandler(context) {
    // Only logs the parsed events; nothing is reported.
    override fun doRequest(request: TrackBIEventRequest?) {
        val events = request?.events
        // Null, empty or whitespace-only strings stop here, so the parser only sees non-blank
        // text.
        if (events.isNullOrBlank()) return

        val list = Gsons.defaultGson().safelyFromJsonString(events, JsonArray::class.java)
        LogManager.logWarning("bridge.trackBIEvent") { "trace BI event request. $list" }
    }
}
