/*
 * Reads, writes and updates rows of order_cancel. Inserts replace any row with the same
 * deliveryId.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OrderCancelDao {
    /**
     * Keeps only rows with the given status that were created strictly after expireTime; for
     * example, expireTime 1000 excludes a row created at 1000.
     */
    @Query("SELECT * FROM order_cancel WHERE create_time>:expireTime AND status=:status")
    fun findPendingCancels(status: Int, expireTime: Long): List<OrderCancelEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(arraylist: List<OrderCancelEntity>)

    @Query("UPDATE order_cancel SET status=:status WHERE deliveryId=:deliveryId")
    fun updateStatus(deliveryId:String,status: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(orderCancel: OrderCancelEntity)
}
