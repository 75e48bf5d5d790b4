/*
 * Generic Room DAO that batch-inserts an array, replacing rows with clashing keys, and
 * batch-deletes one.
 */
package dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

interface ArrayDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: Array<T>)

    @Delete
    suspend fun deleteItems(items: Array<T>)
}
