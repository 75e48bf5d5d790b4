package bridge.navigation

import android.content.Context
import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest

/**
 * Bridge handler tagged "popWebView"; subclasses close the web pages the request names.
 */
abstract class PopWebViewBridgeModule(context: Context) :
    WebRequest<PopWebViewRequest, StatusResponse>(context, PopWebViewRequest::class.java, StatusResponse::class.java) {

    override fun getTag(): String = "popWebView"
}
