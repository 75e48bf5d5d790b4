/*
 * Decodes ResponseCommon replies for Command.CMD_SET_CHAT_LAST_READ with CoreServer's parser. Both
 * parse and onProcess acknowledge the reply's request id. parse then returns the id paired with
 * the reply, while onProcess passes the reply on to RequestProcessorHelper.dispatchResponse.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors

import android.util.Pair
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.ResponseCommon
import app.network.tcp.TcpCommandProcessor
import app.proto.ProtoParser

class SetChatLastReadProcessor : TcpCommandProcessor(), ProtoParser<ResponseCommon> {

    override fun getLength(): Int = Command.CMD_SET_CHAT_LAST_READ.value
    override fun parse(bytes: ByteArray?): Pair<String, ResponseCommon> {
        val parser = CoreServer.instance.parser
        val res = parser.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseCommon::class.java)
        acknowledgeRequest(res.requestid)
        return Pair(res.requestid, res)
    }

    override fun onProcess(data: ByteArray, length: Int) {
        val cmd = try {
            val parser = CoreServer.instance.parser
            parser.parseFrom(data, 0, length, ResponseCommon::class.java)
        } catch (throwable: Throwable) {
            // Data that cannot be decoded is dropped here, so it gets no acknowledgement and no
            // dispatch.
            null
        } ?: return

        // Acknowledgement comes before dispatch, so it still happens if dispatching throws.
        acknowledgeRequest(cmd.requestid)

        RequestProcessorHelper.dispatchResponse(
            cmd.requestid, cmd, ResponseCommon::errcode, ResponseCommon::requestid
        )
    }
}
