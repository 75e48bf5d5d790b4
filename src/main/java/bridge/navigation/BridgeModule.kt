package bridge.navigation

import android.content.Context
import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest

/**
 * Bridge handler tagged "navigate"; subclasses open the request's URL.
 */
abstract class BridgeModule(context: Context) :
    WebRequest<NavigateRequest, StatusResponse>(context, NavigateRequest::class.java, StatusResponse::class.java) {

    override fun getTag(): String = "navigate"
}
