/*
 * A chat message that carries an image URL, a preview URL and a selection flag. Its equality and
 * hash come only from the base message fields.
 */
package driver.chat.message

import com.dalveren.protocol.action.ChatMessageType

class ChatImageMessage : ChatMessage2() {
    var imageUrl: String = ""
    var previewUrl: String = ""
    var selected: Boolean = false

    init {
        messageType = ChatMessageType.MSG_TYPE_IMAGE.value
    }

    override fun equals(other: Any?): Boolean {
        // Both sides must be image messages. imageUrl, previewUrl and selected are not compared,
        // which keeps equals in line with the inherited hashCode.
        if (other !is ChatImageMessage)
            return false

        return super.equals(other)
    }

    override fun hashCode() = super.hashCode()

    fun setSendStatus(status: Int) {
    }

    fun setReadStatus(status: Int) {
    }
}
