/*
 * Handles ResponseCommon replies for the chat-ready command through two entry points. parse
 * decodes the whole array, acknowledges the request id and returns it paired with the data.
 * onProcess decodes only the given length and passes the response to RequestProcessorHelper, keyed
 * by request id and error code.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors

import android.util.Pair
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.ResponseCommon
import java.io.IOException
import kotlin.jvm.Throws
import app.proto.ProtoParser
import app.network.tcp.TcpCommandProcessor

/**
 * Cmd = CMD_CHAT_READY
 */
class ChatReadyProcessor : TcpCommandProcessor(), ProtoParser<ResponseCommon> {

    override fun getLength(): Int {
        return Command.CMD_CHAT_READY.value
    }

    @Throws(IOException::class)
    override fun parse(bytes: ByteArray?): Pair<String, ResponseCommon?> {
        val data =
            CoreServer.wire
                .parseFrom(bytes, 0, bytes?.size ?: 0, ResponseCommon::class.java)
        acknowledgeRequest(data.requestid)
        return Pair(data.requestid, data)
    }

    override fun onProcess(bytes: ByteArray?, length: Int) {
        // Any Throwable while decoding, or a null result, drops the frame silently, so nothing is
        // dispatched for it.
        val response = try {
            CoreServer.wire.parseFrom(bytes, 0, length, ResponseCommon::class.java)
        } catch (e: Throwable) {
            null
        } ?: return

        RequestProcessorHelper.dispatchResponse(
            response.requestid, response, { it.errcode }, { it.requestid }
        )
    }
}
