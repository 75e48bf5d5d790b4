package app.userdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalveren.foody.driver.user.model.UserProfile

/**
 * Reads and writes the `profile` table of the user database.
 */
@Dao
interface UserProfileDao {
    @Query("SELECT * FROM profile")
    suspend fun getAllProfiles(): List<UserProfile>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(vararg profiles: UserProfile)
}
