package web.notify

import android.content.Context

import bridge.typed.WebRequest

import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse

import com.google.gson.JsonObject as k_2

abstract class WebNotifyHandler(context: Context)
    : WebRequest<k_2, StatusResponse>(context, k_2::class.java, StatusResponse::class.java) {
    abstract fun onNotify(notifyType: String, data: k_2?)

    override fun getTag(): String {
        // Only a non-null request with a non-empty notifyType value reaches onNotify; anything
        // else is silently dropped.
        return "webNotify"
    }

    final override fun doRequest(request: k_2?) {
        request?.get("notifyType")?.getAsString()?.let {
            if (it.isNotEmpty()) {
                onNotify(it, request)
            }
        }
    }
}
