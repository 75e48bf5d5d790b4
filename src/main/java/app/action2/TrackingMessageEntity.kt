/*
 * Room row in tracking_message holding only a message id and its unread flag. New instances
 * default to unread.
 */
package app.action2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The read_status column stores isUnRead, so true in that column means the message is still
 * unread.
 */
@Entity(tableName = "tracking_message")
class TrackingMessageEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: String = "",

    @ColumnInfo(name = "read_status")
    val isUnRead: Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingMessageEntity) return false

        // Both equals and hashCode use id and isUnRead, so a read copy and an unread copy of one
        // id are unequal.
        if (id != other.id) return false
        if (isUnRead != other.isUnRead) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (if (isUnRead) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TrackingMessageDaoData(id=$id, isUnRead=$isUnRead)"
    }

}
