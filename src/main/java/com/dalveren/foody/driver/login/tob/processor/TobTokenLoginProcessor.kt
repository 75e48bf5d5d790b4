/*
 * Decodes the TOB token-login reply from the extended core server and routes it to the waiting
 * request. parse builds a ResponseTobTokenLogin from the whole byte array and pairs it with its
 * requestid. dispatch then forwards the result with its error code through RequestProcessorHelper.
 */
package com.dalveren.foody.driver.login.tob.processor

import android.util.Pair
import app.proto.codec.ProtoMessageCodec
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.foody.driver.login.tob.protocol.ResponseTobTokenLogin
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ServerID
import java.io.IOException

class TobTokenLoginProcessor : ProtoMessageCodec<ResponseTobTokenLogin>() {
    override fun getCmd(): Int {
        return CommandExt.CMD_TOB_TOKEN_LOGIN.value
    }

    override fun getServerId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    @Throws(IOException::class)
    override fun parse(bytes: ByteArray?): Pair<String, ResponseTobTokenLogin> {
        return CoreServer.wire
            .parseFrom(bytes, 0, bytes?.size ?: 0, ResponseTobTokenLogin::class.java).let {
                Pair(
                    it.requestid,
                    it
                )
            }
    }

    override fun dispatch(requestId: String, response: ResponseTobTokenLogin) {
        // The error text prefers err_message and falls back to debug_msg only when err_message is
        // null.
        RequestProcessorHelper.dispatchResponse(
            response?.requestid,
            response,
            { it.errcode },
            { it.err_message ?: it.debug_msg })
    }
}
