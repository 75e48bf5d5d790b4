package app.bridge

import android.content.Context
import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest

/**
 * Bridge handler tagged "openExternalLink"; subclasses open the request's URL outside the page and
 * answer with a status.
 */
abstract class OpenExternalLinkBridge(context: Context) :
    WebRequest<OpenExternalLinkRequest, StatusResponse>(
        context,
        OpenExternalLinkRequest::class.java,
        StatusResponse::class.java
    ) {

    override fun getTag(): String = "openExternalLink"
}
