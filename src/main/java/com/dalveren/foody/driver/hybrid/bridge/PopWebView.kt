/*
 * Passes the web page's popWebView data and count to the hosting activity when that activity
 * implements PopWebViewListener. It replies with status 1 once the call is passed on. It replies
 * with status 0 for a null request or for a context that does not implement the listener.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.content.Context
import app.hybrid2.PopWebViewListener
import app.log3.LogManager
import bridge.navigation.PopWebViewBridgeModule
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest

class PopWebView(context: Context) : PopWebViewBridgeModule(context) {

    override fun doRequest(request: PopWebViewRequest?) {
        // Logging happens before the null check, so the request fields are read with safe calls.
        LogManager.logDebug("bridge.popWebView") {
            "onBridgeCalled ${request?.count} activities with cache ${request?.data}"
        }

        request ?: run {
            deliverResponse(StatusResponse(0))
            return
        }

        val activityCallback = context as? PopWebViewListener
        if (activityCallback == null) {
            LogManager.logWarning("bridge.popWebView") {
                "context is not IPopWebView "
            }
            deliverResponse(StatusResponse(0))
            return
        }

        activityCallback.onPopWebViewResult(request.data, request.count)
        deliverResponse(StatusResponse(1))
    }

}
