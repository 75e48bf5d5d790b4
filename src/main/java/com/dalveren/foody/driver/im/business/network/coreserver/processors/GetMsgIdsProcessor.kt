/*
 * Decodes ResponseChatMsgid replies for Command.CMD_GET_CHATMSGID through CoreServer's parser.
 * parse acknowledges the request id before returning it with the reply. onProcess does not
 * acknowledge and routes the reply through RequestProcessorHelper.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors

import android.util.Pair
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.ResponseChatMsgid
import app.network.tcp.TcpCommandProcessor
import app.proto.ProtoParser

class GetMsgIdsProcessor : TcpCommandProcessor(), ProtoParser<ResponseChatMsgid> {
    override fun getLength(): Int = Command.CMD_GET_CHATMSGID.value
    override fun parse(bytes: ByteArray?): Pair<String, ResponseChatMsgid> {
        val parser = CoreServer.instance.parser
        val res = parser.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseChatMsgid::class.java)
        acknowledgeRequest(res.requestid)
        return Pair(res.requestid, res)
    }

    override fun onProcess(data: ByteArray, length: Int) {
        val cmd = try {
            val parser = CoreServer.instance.parser
            // Only the first length bytes of data are decoded, so any trailing buffer space is
            // ignored.
            parser.parseFrom(data, 0, length, ResponseChatMsgid::class.java)
        } catch (throwable: Throwable) {
            null
        } ?: return

        // Errcode and requestid are passed as property references so the helper can read them
        // itself.
        RequestProcessorHelper.dispatchResponse(
            cmd.requestid, cmd, ResponseChatMsgid::errcode, ResponseChatMsgid::requestid
        )
    }
}
