/*
 * Looks up one order_assign row by delivery order id; returns null when no row matches.
 */
package app.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface OrderAssignDao: BaseDao<OrderAssignEntity> {

    @Query("SELECT * FROM order_assign WHERE delivery_order_id=:deliveryOrderId")
    fun findByDeliveryOrderId(deliveryOrderId: String): OrderAssignEntity?
}
