/*
 * Stores and reads spx_order_complete rows.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SpxCompleteDao {
    /**
     * Returns rows with the given status that were created strictly after expireTime; for example,
     * expireTime 500 keeps create_time 501 but not 500.
     */
    @Query("SELECT * FROM spx_order_complete WHERE create_time>:expireTime AND status=:status")
    fun findPendingCompletes(status: Int, expireTime: Long): List<SpxCompleteEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(orders: List<SpxCompleteEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(spxCompleteEntity: SpxCompleteEntity)
}
