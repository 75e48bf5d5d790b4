/*
 * Extension helpers on ChatMessageEntity. They decode the stored send-option bytes with
 * CoreServer.wire, and they test the type column against ChatMessageType values.
 */
package app.chat.db

import com.dalveren.app.network.CoreServer
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.action.ChatSendOption

fun ChatMessageEntity.toSendOption(): ChatSendOption {
    return try {
        // Null bytes throw here so that they take the same fallback path as bytes that fail to
        // parse.
        val bytes = chatSendOption ?: throw IllegalArgumentException("sendOpt is null")
        // Parses the whole stored array, from offset 0 to its full length.
        CoreServer.wire.parseFrom(bytes, 0, bytes.size, ChatSendOption::class.java)
    } catch (e: Exception) {
        // Missing or unparsable options fall back to "no cancel-order warning"
        ChatSendOption.Builder()
            .force_send_cancelorder_warning(false)
            .comply_cancelorder_warning(false)
            .build()
    }
}

fun ChatMessageEntity.isImageMessage(): Boolean {
    return type == ChatMessageType.MSG_TYPE_IMAGE.value
}

fun ChatMessageEntity.isTextMessage(): Boolean {
    return type == ChatMessageType.MSG_TYPE_TEXT.value
}
