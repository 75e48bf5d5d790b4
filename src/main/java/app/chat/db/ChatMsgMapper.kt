package app.chat.db

import com.dalveren.protocol.action.ChatMsg

/**
 * Turns a chat message from the core server into the row the chat database keeps; absent fields
 * take the row's defaults.
 */
object ChatMsgMapper {

    fun map(msg: ChatMsg): ChatMessageEntity = ChatMessageEntity(
        messageId = msg.msgid ?: 0L,
        fromUserId = msg.from_userid ?: 0L,
        toUserId = msg.to_userid ?: 0L,
        content = msg.content?.toByteArray(),
        timestamp = (msg.timestamp ?: 0).toLong(),
        type = msg.type ?: 0,
        status = msg.status ?: 0,
        requestId = msg.requestid.orEmpty(),
        opt = msg.opt ?: 0,
        chatSendOption = msg.chat_send_option?.toByteArray(),
        unsupportedInfo = msg.unsupported_info?.toByteArray(),
        conversationId = msg.conversation_id ?: 0L,
        bizId = msg.biz_id ?: -1
    )
}
