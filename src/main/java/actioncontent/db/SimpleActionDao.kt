/*
 * Room access for simple_action rows keyed by action id, with single and batch inserts that
 * overwrite rows whose keys clash.
 */
package actioncontent.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.action2.SimpleActionEntity

@Dao
interface SimpleActionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(simpleActions: List<@JvmSuppressWildcards SimpleActionEntity?>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(simpleActions: SimpleActionEntity)

    /**
     * Returns a list, so every row sharing this action_id comes back.
     */
    @Query("SELECT * FROM simple_action WHERE action_id=:actionId")
    suspend fun getByActionId(actionId: Long): List<SimpleActionEntity?>?
}
