package bridge.navigation

import android.content.Context
import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse
import com.dalveren.web.sdk.bridge.protocol.navigation.JumpRequest

/**
 * Bridge handler tagged "jump"; subclasses jump to the request's path.
 */
abstract class JumpBridgeModule(context: Context) :
    WebRequest<JumpRequest, StatusResponse>(context, JumpRequest::class.java, StatusResponse::class.java) {

    override fun getTag(): String = "jump"
}
