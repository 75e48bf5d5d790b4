/*
 * Decodes ResponseCommon replies for Command.CMD_CLEAR_CHAT_MSG with CoreServer's shared parser.
 * parse acknowledges the reply's request id and returns it paired with the reply. onProcess does
 * not acknowledge; it hands decoded replies to RequestProcessorHelper.dispatchResponse instead.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors

import android.util.Pair
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.ResponseCommon
import app.network.tcp.TcpCommandProcessor
import app.proto.ProtoParser

class ClearChatMsgProcessor : TcpCommandProcessor(), ProtoParser<ResponseCommon> {

    override fun getLength(): Int = Command.CMD_CLEAR_CHAT_MSG.value
    override fun parse(bytes: ByteArray?): Pair<String, ResponseCommon> {
        val parser = CoreServer.instance.parser
        // A null array becomes a zero-length parse from offset 0, and parse errors propagate to
        // the caller.
        val res = parser.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseCommon::class.java)
        acknowledgeRequest(res.requestid)
        return Pair(res.requestid, res)
    }

    override fun onProcess(data: ByteArray, length: Int) {
        val cmd = try {
            val parser = CoreServer.instance.parser
            parser.parseFrom(data, 0, length, ResponseCommon::class.java)
        } catch (throwable: Throwable) {
            // Any Throwable from decoding is swallowed, and the reply is dropped without notice.
            null
        } ?: return

        RequestProcessorHelper.dispatchResponse(
            cmd.requestid, cmd, ResponseCommon::errcode, ResponseCommon::requestid
        )
    }
}
