package chatsend

import app.chat.db.ChatMessageEntity
import app.network.request.BaseRequest
import chat.signature.ChatMsgSigner
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.Command
import okio.ByteString
import socket.Packet

/**
 * Sends one stored chat message to the core server, signed; the server answers with a
 * ResponseCommon carrying the message's server id.
 */
class ChatSendRequest(private val entity: ChatMessageEntity) : BaseRequest() {

    override fun createPacket(): Packet {
        val builder = ChatMsg.Builder()
            .requestid(requestIdHolder.id)
            .from_userid(entity.fromUserId)
            .to_userid(entity.toUserId)
            .type(entity.type)
            .content(entity.content?.let { ByteString.of(*it) })
            .timestamp((entity.timestamp / 1000).toInt())
            .conversation_id(entity.conversationId)
            .biz_id(entity.bizId)
        ChatMsgSigner.applySignature(builder)
        return Packet(Command.CMD_CHAT_MSG.value, builder.build().toByteArray())
    }
}
