package app.tracking9

import android.content.Context
import bridge.typed.WebRequest
import model2.EventBatch

/**
 * Bridge handler tagged "trackBIEvent"; the page sends its BI events as one JSON array string.
 */
abstract class TrackBIEventHandler(context: Context) :
    WebRequest<EventBatch, Void>(context, EventBatch::class.java, Void::class.java) {

    override fun getTag(): String = "trackBIEvent"
}
