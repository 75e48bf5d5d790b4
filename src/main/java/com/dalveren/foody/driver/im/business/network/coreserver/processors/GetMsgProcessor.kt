/*
 * Turns raw ResponseChatMsg bytes for Command.CMD_GET_CHATMSG into a typed reply, with both entry
 * points using CoreServer's shared parser. parse acknowledges the request id and returns a
 * request-id/reply pair. onProcess dispatches the reply by request id.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors

import android.util.Pair
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.ResponseChatMsg
import app.network.tcp.TcpCommandProcessor
import app.proto.ProtoParser

class GetMsgProcessor : TcpCommandProcessor(), ProtoParser<ResponseChatMsg> {

    override fun getLength(): Int = Command.CMD_GET_CHATMSG.value

    override fun parse(bytes: ByteArray?): Pair<String, ResponseChatMsg> {
        val parser = CoreServer.instance.parser
        // With null input the size falls back to 0, giving a call such as parseFrom(null, 0, 0,
        // ResponseChatMsg::class.java).
        val res = parser.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseChatMsg::class.java)
        acknowledgeRequest(res.requestid)
        return Pair(res.requestid, res)
    }

    override fun onProcess(data: ByteArray, length: Int) {
        val cmd = try {
            val parser = CoreServer.instance.parser
            parser.parseFrom(data, 0, length, ResponseChatMsg::class.java)
        } catch (throwable: Throwable) {
            // Malformed input yields null here, and the elvis return ends processing without any
            // dispatch.
            null
        } ?: return

        RequestProcessorHelper.dispatchResponse(
            cmd.requestid, cmd, ResponseChatMsg::errcode, ResponseChatMsg::requestid
        )
    }
}
