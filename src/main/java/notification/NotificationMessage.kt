/*
 * Room entity for the notification_message table keyed by hash_id. Equality, hashing and the text
 * form depend on that id alone.
 */
package notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notification_message")
class NotificationMessage(
    @ColumnInfo(name = "hash_id")
    @PrimaryKey
    val hashId: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationMessage) return false

        // Two messages with the same hashId are equal even as separate instances.
        if (hashId != other.hashId) return false

        return true
    }

    override fun hashCode(): Int {
        return hashId.hashCode()
    }


    override fun toString(): String {
        // The label reads NotificationTableItem rather than the class name.
        return "NotificationTableItem(hash_id=$hashId)"
    }

}
