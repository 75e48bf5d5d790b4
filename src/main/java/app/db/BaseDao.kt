/*
 * Shared insert methods for typed DAOs; on a primary-key clash, insert and insertAll replace the
 * stored row.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<T>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T)

    fun updateStatus(id:String,status:Int)

    fun findExpired(status:Int,expireTime:Long):List<T>
}
