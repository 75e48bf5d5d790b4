/*
 * Base chat message with ids, content, type, send status, read state, counters and extra data.
 * Subclasses set messageType in their init blocks. Equality and hashing use the same set of value
 * fields, and localId is left out of both. So two copies of the same message match even when their
 * local ids differ. isTerminal reads as true only for status 2 or 4.
 */
package driver.chat.message

import com.dalveren.protocol.action.ChatMessageType

open class ChatMessage2 {
    var localId = 0L
    var serverId = 0L
    var content: String = ""
    var messageType: Int = ChatMessageType.MSG_TYPE_TEXT.value  // 消息类型
    /**
     * Defaults to 3, so a new message is not terminal.
     */
    var status: Int = 3  // 消息发送状态
    var read: Boolean = false  // 是否已读
    var unreadCount: Int = 0  // 未读数量
    var timestamp: Long = 0  // 消息时间戳
    var extra: String = ""
    var retryCount = 0

    val isTerminal: Boolean
        get() = status == 2 || status == 4

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is ChatMessage2)
            return false

        // Matches only when none of the nine compared fields differ; localId is not compared.
        return (content != other.content || messageType != other.messageType || read != other.read || status != other.status || serverId != other.serverId || retryCount != other.retryCount || timestamp != other.timestamp || unreadCount != other.unreadCount || extra != other.extra).not()
    }

    /**
     * Mixes the same nine fields that equals compares, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + messageType
        result = 31 * result + read.hashCode()
        result = 31 * result + status
        result = 31 * result + serverId.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + retryCount
        result = 31 * result + unreadCount
        return result
    }
}
