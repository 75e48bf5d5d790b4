package app.push.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * seqId is the primary key, so with IGNORE inserts the first stored message for a seqId is kept.
 */
@Entity(tableName = PushMessageTableItem.NAME)
data class PushMessageTableItem(
    @PrimaryKey
    @ColumnInfo(name = "seq_id")
    val seqId: Long,

    @ColumnInfo(name = "channel")
    val channel: Int,

    @ColumnInfo(name = "message")
    val message: String,

    @ColumnInfo(name = "create_time")
    val createTime: Long
) {
    companion object {
        const val NAME = "push_message"
    }
}
