/*
 * Sends a named bridge message with optional data and Marker2; the nested factory builds a sink
 * from a Context.
 */
package module.provider

import android.content.Context
import app.download.model.Marker2

interface EventSink {

    interface EventSinkFactory {
        fun init(context: Context): EventSink
    }

    fun send(jsBridgeMsgName: String, data: String?, marker: Marker2?)
}
