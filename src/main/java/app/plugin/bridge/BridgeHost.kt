/*
 * Contract for receiving a Context together with a possibly null ErrorEvent2 through attach.
 */
package app.plugin.bridge

import android.content.Context
import bridgeevent.ErrorEvent2

interface BridgeHost {
    fun attach(
        context: Context,
        event: ErrorEvent2?,
    )
}
