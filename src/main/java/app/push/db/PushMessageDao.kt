package app.push.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PushMessageDao {
    /**
     * Rows whose seqId already exists are skipped, and Room returns -1 for them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMessages(messages: List<PushMessageTableItem>): List<Long>

    @Query("DELETE FROM `${app.push.db.PushMessageTableItem.NAME}`")
    suspend fun deleteAll()
}
