/*
 * Builds the chat-ready socket packet: the request's fields go into a ChatReady protocol message,
 * which is serialized to bytes and tagged with the CMD_CHAT_READY command value.
 */
package chat.ready

import app.network.request.BaseRequest
import com.dalveren.protocol.action.ChatReady
import com.dalveren.protocol.action.Command
import socket.Packet

class ChatReadyRequest(val inapp_timestamp: Int?, val last_msgid: Long?, val no_need_chat: Boolean, val no_need_noti: Boolean,
    val bizIds: List<Int>) :
    BaseRequest() {

    override fun createPacket(): Packet {
        return Packet(
            Command.CMD_CHAT_READY.value,
            ChatReady.Builder()
                .inapp_timestamp(inapp_timestamp ?: 0)
                .last_msgid(last_msgid ?: 0L)
                .no_need_chat(no_need_chat)
                .no_need_noti(no_need_noti)
                .requestid(requestIdHolder.id)
                .biz_ids(bizIds)
                .build()
                .toByteArray()
        )
    }
}
