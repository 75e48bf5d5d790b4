/*
 * Builds the message-acknowledgement packet: a serialized MsgAck carrying this request's id, chat
 * id and message id, sent under CMD_MSG_ACK.
 */
package app.chat

import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.MsgAck
import app.network.request.BaseRequest
import socket.Packet

class MsgAckRequest(var msgId: Long?, var chatId: Long?) : BaseRequest() {
    override fun createPacket(): Packet {
        return Packet(Command.CMD_MSG_ACK.value, MsgAck.Builder().requestid(this.requestIdHolder.id)
                .chatid(this.chatId).msgid(this.msgId).build().toByteArray())
    }
}
