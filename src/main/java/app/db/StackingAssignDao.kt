package app.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface StackingAssignDao: BaseDao<StackingAssignEntity> {

    /**
     * Lookup by primary_key; unlike the other assign lookups, the result type is non-null.
     */
    @Query("SELECT * FROM order_stacking_assign WHERE primary_key=:primaryKey")
    fun findByPrimaryKey(primaryKey: String): StackingAssignEntity
}
