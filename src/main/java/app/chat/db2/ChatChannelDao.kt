/*
 * Room DAO over the conversation_channel table. Insert overwrites conflicting rows, lookup and
 * delete go by order_key, and deleteAll clears the table.
 */
package app.chat.db2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dao.ArrayDao

@Dao
interface ChatChannelDao : ArrayDao<ChatChannelEntity> {
    /**
     * Because of autoGenerate, an entity whose id is 0 is given a fresh id when inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(chatChannelEntity: ChatChannelEntity)

    /**
     * Returns null when no row has this key.
     */
    @Query("SELECT * FROM conversation_channel WHERE order_key = :orderKey")
    suspend fun findByOrderKey(orderKey: String): ChatChannelEntity?

    @Query("DELETE FROM conversation_channel WHERE order_key in (:orderKeys)")
    suspend fun deleteByOrderKeys(orderKeys: Array<String>)

    @Query("DELETE FROM conversation_channel")
    suspend fun deleteAll()
}
