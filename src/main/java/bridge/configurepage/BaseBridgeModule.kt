package bridge.configurepage

import android.content.Context
import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest

/**
 * Bridge handler tagged "configurePage"; subclasses apply the request to the hosting page.
 */
abstract class BaseBridgeModule(context: Context) :
    WebRequest<ConfigurePageRequest, StatusResponse>(context, ConfigurePageRequest::class.java, StatusResponse::class.java) {

    override fun getTag(): String = "configurePage"
}
