/*
 * Queries and writes order_edit rows; deleteAll empties the whole table.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dao.ArrayDao

@Dao
interface OrderEditDao: ArrayDao<OrderEditEntity> {

    @Query("DELETE FROM order_edit ")
    fun deleteAll()

    /**
     * Like the cancel query but capped at limit rows; with no ORDER BY, no row order is promised.
     */
    @Query("SELECT * FROM order_edit WHERE create_time>:expireTime AND status=:status LIMIT (:limit)")
    fun findPendingEdits(status: Int, expireTime: Long,limit:Int): List<OrderEditEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(orderEdit: OrderEditEntity)
}
