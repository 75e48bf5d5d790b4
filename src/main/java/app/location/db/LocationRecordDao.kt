/*
 * Room access to location_record: limited reads, replacing inserts, deletes of given rows, and a
 * trim. Because timeStamp is the primary key, the trim leaves at most 1000 rows.
 */
package app.location.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface LocationRecordDao {

    @Query("SELECT * FROM location_record LIMIT (:limit)")
    fun queryLocations(limit: Int): List<LocationRecord>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocations(vararg locations: LocationRecord)

    @Delete
    fun deleteLocations(locations: List<LocationRecord>)

    /**
     * 删除超出的最后 1000 条记录
     */
    @Query("DELETE FROM location_record WHERE timeStamp NOT IN (SELECT timeStamp FROM location_record ORDER BY timeStamp DESC LIMIT 1000)")
    fun trimRecords()

    /**
     * Inserts, then trims, in one transaction. For example, 1000 stored rows plus 5 new ones leave
     * 1000, dropping the 5 lowest timestamps.
     */
    @Transaction
    fun insertAndTrim(vararg locations: LocationRecord) {
        insertLocations(*locations)
        trimRecords()
    }

    object LocationRecordDaoHolder {
    }
}
