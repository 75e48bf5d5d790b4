package app.area

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalveren.foody.driver.user.model.Area

/**
 * Data Access Object - Interface for database operations
 */
@Dao
interface AreaDao {

    /**
     * INSERT Operation: Add a new area
     * onConflict = OnConflictStrategy.REPLACE means a conflicting row is replaced
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArea(area: Area)

    /**
     * READ Operation: Get all areas from database
     * This returns a List<Area> containing all areas in the database
     */
    @Query("SELECT * FROM area")
    suspend fun getAllAreas(): List<Area>
}
