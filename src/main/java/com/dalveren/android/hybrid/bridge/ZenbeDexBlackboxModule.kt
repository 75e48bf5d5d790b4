/*
 * Answers the getZenbedexBlackbox bridge call, which takes no input (Void), by delivering a
 * freshly constructed ZenbeDexBlackboxResponse.
 */
package com.dalveren.android.hybrid.bridge

import android.content.Context
import app.image.ZenbeDexBlackboxResponse
import bridge.typed.WebRequest
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ZenbeDexBlackboxModule(context: Context) :
    WebRequest<Void, ZenbeDexBlackboxResponse>(
        context,
        Void::class.java,
        ZenbeDexBlackboxResponse::class.java
    ) {
    override fun getTag(): String = "getZenbedexBlackbox"

    // Replies with a default response.
    override fun doRequest(request: Void?) {
        // The request argument is ignored. The reply is delivered from a coroutine on the default
        // dispatcher, not inside doRequest itself.
        GlobalScope.launch(HandlerDispatchers.getDefaultDispatcher()) {
            deliverResponse(ZenbeDexBlackboxResponse())
        }
    }
}
