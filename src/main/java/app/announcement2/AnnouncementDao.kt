/*
 * Room data access for the announcement table. It inserts records and reports which of a set of
 * ids are already stored.
 */
package app.announcement2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AnnouncementDao {

    /**
     * REPLACE means inserting an id that already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(announcement: AnnouncementRecord)

    /**
     * Returns only the ids that have a row, so an empty list means none of them are stored.
     */
    @Query("SELECT id FROM announcement WHERE id IN (:ids)")
    fun findExistingIds(ids: List<Long>): List<Long>
}
