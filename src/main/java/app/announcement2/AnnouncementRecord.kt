/*
 * Room entity for one announcement row, keyed by an id the caller supplies and holding a creation
 * time.
 */
package app.announcement2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "announcement")
data class AnnouncementRecord(

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    val id: Long = 0,

    @ColumnInfo(name = "create_time")
    val createTime: Long = 0

) {

    /**
     * The text names AnnouncementRecordDaoData, not the class name.
     */
    override fun toString(): String = "AnnouncementRecordDaoData(" +
        "id=$id, createTime=$createTime)"
}
