/*
 * Bridge host that shows an attached error event's message as a short toast.
 */
package errors

import android.content.Context
import android.widget.Toast
import app.plugin.bridge.BridgeHost
import bridgeevent.ErrorEvent2
import utils.ToastManager

class ToastErrorHandler : BridgeHost {

    override fun attach(context: Context, event: ErrorEvent2?) {
        // A null event shows nothing.
        event?.let { ToastManager.showToast(context, it.message, Toast.LENGTH_SHORT) }
    }
}
