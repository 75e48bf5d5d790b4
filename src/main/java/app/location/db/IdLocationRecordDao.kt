/*
 * Room access to the id_location_record table, whose rows are read and written as LocationInfo.
 * Inserts replace rows on key conflict, and pruning keeps only rows whose c_time is among the 100
 * newest values.
 */
package app.location.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.dalveren.foody.driver.location.business.model.LocationInfo

@Dao
interface IdLocationRecordDao {
    @Query("SELECT * FROM id_location_record LIMIT (:limit)")
    fun queryLocations(limit: Int): List<LocationInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocations(vararg locations: LocationInfo)

    @Delete
    fun deleteLocations(locations: List<LocationInfo>)

    /**
     * 删除超出的最后 100 条记录
     */
    @Query("DELETE FROM id_location_record WHERE c_time NOT IN (SELECT c_time FROM id_location_record ORDER BY c_time DESC LIMIT 100)")
    fun trimRecords()

    /**
     * Insert and trim run in one transaction, so the table is never seen above its cap, and a
     * failure in either step rolls back both.
     */
    @Transaction
    fun insertAndTrim(vararg locations: LocationInfo) {
        insertLocations(*locations)
        trimRecords()
    }

    object IdLocationRecordDaoHolder {
    }
}
