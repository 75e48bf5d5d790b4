package chat.ready

import app.network.request.BaseRequest
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.GetChatMsg
import socket.Packet

/**
 * Asks the core server for the content of the messages with these ids; the answer is a
 * ResponseChatMsg.
 */
class ChatMsgQuery(val msgIds: List<Long>, val bizId: Int) : BaseRequest() {

    override fun createPacket(): Packet {
        return Packet(
            Command.CMD_GET_CHATMSG.value,
            GetChatMsg.Builder()
                .requestid(requestIdHolder.id)
                .msgid(msgIds)
                .biz_id(bizId)
                .build()
                .toByteArray()
        )
    }
}
