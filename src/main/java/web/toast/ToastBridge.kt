/*
 * Bridge module tagged "showToast" that hands a toast request to a BridgeHost and always answers
 * with a success or an error ToastResult.
 */
package web.toast

import android.content.Context
import android.text.TextUtils
import app.plugin.bridge.BridgeHost
import app.webbridge.BridgeModule
import bridgeevent.ErrorEvent2
import toast.ToastRequest
import toast.ToastResult

class ToastBridge(
    context: Context,
    val delegate: BridgeHost
) : BridgeModule<ToastRequest, ToastResult>(
    context,
    ToastRequest::class.java,
    ToastResult::class.java
) {

    override fun getTag(): String = "showToast"

    override fun doRequest(request: ToastRequest?) {
        // A nested toast takes priority over the top-level message; its message becomes the event.
        if (request?.toast != null) {
            val config = ErrorEvent2(request.toast!!.message.orEmpty())
            delegate.attach(getContext(), config)
            deliverResponse(ToastResult.success())
        } else if (TextUtils.isEmpty(request?.message)) {
            deliverResponse(ToastResult.error())
        }
        else {
            // The request cannot be null at this point, since the branch above catches a null
            // request.
            delegate.attach(getContext(), request!!)
            deliverResponse(ToastResult.success())
        }
    }
}
