/*
 * Routes server responses and transport failures to callbacks kept per request id in
 * RequestCallbackRegistry. Each dispatch unregisters the callback for its id and acts only if one
 * was returned. A null request id is ignored. emptyResp and unknownResp are shared ResponseCommon
 * values, built on first access with the OK and UNKNOWN error codes.
 */
package com.dalveren.app.network.processors.extended

import com.ixtefen.tcpcore.exception.TCPError
import com.dalveren.protocol.action.Errcode
import com.dalveren.protocol.action.ResponseCommon
import com.squareup.wire.Message
import app.network7.RequestCallbackRegistry
import app.common.result.ResultCode

object RequestProcessorHelper {

    private val emptyRespLazy = lazy {
        ResponseCommon.Builder()
            .errcode(Errcode.OK.value)
            .build()
    }

    @JvmStatic
    val emptyResp: ResponseCommon
        get() = emptyRespLazy.value

    private val unknownRespLazy = lazy {
        ResponseCommon.Builder()
            .errcode(Errcode.UNKNOWN.value)
            .build()
    }

    @JvmStatic
    val unknownResp: ResponseCommon
        get() = unknownRespLazy.value

    fun <T : Message> dispatchResponse(
        requestId: String?,
        message: T?,
        errorCodeParser: (T) -> Int?,
        errorMsgParser: (T) -> String,
        function: ((T) -> Unit)? = null,
    ) {
        if (requestId == null) return
        // The return inside this apply leaves dispatchResponse itself, because apply is inline.
        RequestCallbackRegistry.unregister(requestId)?.apply {
            if (message == null) {
                onError(ResultCode(-200, "empty response"))
                return
            }
            val errCode = errorCodeParser(message)
            // A null code also fails this check and is reported as UNKNOWN, so only an explicit OK
            // reaches onSuccess.
            if (errCode != Errcode.OK.value) {
                onError(
                    ResultCode(
                        errCode ?: Errcode.UNKNOWN.value,
                        errorMsgParser(message)
                    )
                )
            } else {
                // function runs after onSuccess and only on this success path.
                onSuccess(message)
                function?.also {
                    it(message)
                }
            }
        }
    }

    fun dispatchTcpError(requestId: String, tcpError: TCPError) {
        RequestCallbackRegistry.unregister(requestId)?.apply {
            onError(ResultCode(Errcode.UNKNOWN.value, "tcp error: $tcpError"))
        }
    }
}
