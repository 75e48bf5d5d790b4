/*
 * Bridge handler tagged "popWebView". It decodes the request's optional JSON data into
 * PopWebViewData and passes it with the request's count to the ErrorListener. It then answers the
 * caller with StatusResponse(1) on success or StatusResponse(0) otherwise.
 */
package bridge.navigation

import android.content.Context
import app.webbridge.BridgeModule
import bridge.typed.BridgeManager
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest
import module.base.ErrorListener
import popup.request.PopWebViewData

class PopWebViewHandler(
    context: Context,
    private val service: ErrorListener
) : BridgeModule<PopWebViewRequest, StatusResponse>(
    context,
    PopWebViewRequest::class.java,
    StatusResponse::class.java
) {
    override fun doRequest(request: PopWebViewRequest?) {
        try {
            if (request != null) {
                val data = if (request.data != null) {
                    BridgeManager.gson.fromJson(request.data, PopWebViewData::class.java)
                } else {
                    null
                }

                service.onEvent(data, request.count)
                callback?.deliver(StatusResponse(1))
                return
            }
        } catch (e: Exception) {
            service.onError(e)
        }
        // This is reached when the request is null or when decoding or forwarding threw. The
        // listener still receives a null event with count 0 before status 0 is sent.
        service.onEvent(null, 0)
        callback?.deliver(StatusResponse(0))
    }

    override fun getTag(): String {
        return "popWebView"
    }
}
