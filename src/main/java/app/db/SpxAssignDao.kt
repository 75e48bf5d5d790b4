/*
 * Finds one spx_order_assign row by express_id; returns null when no row matches.
 */
package app.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SpxAssignDao : BaseDao<SpxAssignEntity> {
    @Query("SELECT * FROM spx_order_assign WHERE express_id=:deliveryOrderId")
    fun findByExpressId(deliveryOrderId: String): SpxAssignEntity?
}
