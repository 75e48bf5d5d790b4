/*
 * Room row for sp_conversation, keyed by conversation_id. Its last_message_id is what
 * ChatMessageDao reads to find a conversation's newest message. lastMsgId and orderId are mutable,
 * so a row can be changed in place before it is updated.
 */
package app.chat.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sp_conversation")
data class DbConversation(
    @ColumnInfo(name = "biz_id")
    val bizId: Int = 1,

    @PrimaryKey
    @ColumnInfo(name = "conversation_id")
    val conversationId: Long = 0L,

    @ColumnInfo(name = "last_message_id")
    var lastMsgId: Long = 0L,

    @ColumnInfo(name = "orderId")
    var orderId: String = ""
) {
    override fun toString(): String {
        return "DBConversation(" +
                "bizId=$bizId, " +
                "conversationID=$conversationId, " +
                "lastMsgId=$lastMsgId, " +
                "orderId=$orderId" +
                ")"
    }
}
