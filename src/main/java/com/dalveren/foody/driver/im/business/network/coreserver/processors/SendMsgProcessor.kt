/*
 * Decodes ResponseCommon replies for Command.CMD_CHAT_MSG using CoreServer's parser in two places.
 * parse acknowledges the request id and returns an id/reply pair. onProcess forwards the reply to
 * RequestProcessorHelper.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors

import android.util.Pair
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.ResponseCommon
import app.network.tcp.TcpCommandProcessor
import app.proto.ProtoParser

class SendMsgProcessor : TcpCommandProcessor(), ProtoParser<ResponseCommon> {

    override fun getLength(): Int = Command.CMD_CHAT_MSG.value
    override fun parse(bytes: ByteArray?): Pair<String, ResponseCommon> {
        val parser = CoreServer.instance.parser
        // Unlike in onProcess, a decoding exception here is not caught and reaches the caller.
        val res = parser.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseCommon::class.java)
        acknowledgeRequest(res.requestid)
        return Pair(res.requestid, res)
    }

    override fun onProcess(data: ByteArray, length: Int) {
        val cmd = try {
            val parser = CoreServer.instance.parser
            parser.parseFrom(data, 0, length, ResponseCommon::class.java)
        } catch (throwable: Throwable) {
            null
        } ?: return

        // This is reached only after a successful decode, so cmd is never null here.
        RequestProcessorHelper.dispatchResponse(
            cmd.requestid, cmd, ResponseCommon::errcode, ResponseCommon::requestid
        )
    }
}
