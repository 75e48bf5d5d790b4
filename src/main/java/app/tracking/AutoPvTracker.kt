/*
 * Web request handler that takes a PayloadWrapper and forwards its payload to the gateway's
 * setConfig.
 */
package app.tracking

import android.content.Context
import bridge.typed.WebRequest
import model2.PayloadWrapper
import upload.api.RequestGateway

internal class AutoPvTracker(
    context: Context,
    private val provider: RequestGateway
) : WebRequest<PayloadWrapper, Void>(
    context,
    PayloadWrapper::class.java,
    Void::class.java
) {
    override fun getTag(): String = "BITrackingAutoPv"

    public override fun doRequest(request: PayloadWrapper?) {
        // A null request or null payload is ignored, and no response is delivered on any path.
        request?.payload?.let {
            provider.setConfig(it)
        }
    }
}
