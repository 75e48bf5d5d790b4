package app.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface StackingAssignDao: BaseDao<StackingAssignEntity> {

    /**
     * Returns null when no row has this primary_key.
     */
    @Query("SELECT * FROM order_stacking_assign WHERE primary_key=:primaryKey")
    fun findByPrimaryKey(primaryKey: String): StackingAssignEntity?
}
