package app.chat.db2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "conversation_channel")
class ChatChannelEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,
    @ColumnInfo(name = "order_key")
    var orderKey: String = "",
    @ColumnInfo(name = "channel_type")
    var channelType: Int = 0,
    @ColumnInfo(name = "biz_id")
    var bizId: Int = 0,
    @ColumnInfo(name = "conversation_id")
    var conversationId: Long = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatChannelEntity) return false

        // Because id takes part, an entity built before insert (id 0) never equals the same row
        // read back with its generated id.
        if (id != other.id) return false
        if (orderKey != other.orderKey) return false
        if (channelType != other.channelType) return false
        if (bizId != other.bizId) return false
        if (conversationId != other.conversationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + orderKey.hashCode()
        result = 31 * result + channelType
        result = 31 * result + bizId
        result = 31 * result + conversationId.hashCode()
        return result
    }

    override fun toString(): String {
        // The output is labelled DBChatChannel and bizID, so search logs for that text rather than
        // the class name.
        return "DBChatChannel(id=$id, orderKey=$orderKey, channelType=$channelType, bizID=$bizId, conversationId=$conversationId)"
    }
}
