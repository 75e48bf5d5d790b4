/*
 * Room access for tracking_message rows keyed by string id: batch insert, lookup by id and read
 * flag, flag update and a yes/no check for matching rows.
 */
package actioncontent.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.action2.TrackingMessageEntity

@Dao
interface TrackingMessageDao {
    /**
     * IGNORE keeps the stored row when a key clashes, so re-sent messages do not reset their
     * read_status.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(entities: List<TrackingMessageEntity?>)

    @Query("SELECT * FROM tracking_message WHERE read_status =:isUnRead AND id IN (:ids)")
    suspend fun getByIdsAndReadStatus(
        ids: List<String?>,
        isUnRead: Boolean
    ): List<TrackingMessageEntity?>?

    @Query("UPDATE tracking_message SET read_status =:isUnRead WHERE id = :id")
    suspend fun updateReadStatus(id: String, isUnRead: Boolean)

    /**
     * True when at least one row has read_status equal to the flag.
     */
    @Query("SELECT COUNT(*)>0 FROM tracking_message WHERE read_status=:isUnRead")
    suspend fun hasUnreadMessage(isUnRead: Boolean): Boolean
}
