/*
 * Room DAO for sp_conversation rows, looked up or deleted by conversation_id, or looked up by
 * orderId together with bizId.
 */
package app.chat.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ConversationDao {

    /**
     * Rows are matched by their conversation_id primary key, and entities with no stored row
     * change nothing.
     */
    @Update
    suspend fun updateAll(conversations: Array<out DbConversation>)

    @Query("SELECT * FROM sp_conversation WHERE conversation_id = :conversationId")
    suspend fun findByConversationId(conversationId: Long): DbConversation?

    @Query("SELECT * FROM sp_conversation WHERE orderId = :orderId AND biz_id= :bizId")
    suspend fun findByOrderId(orderId: String, bizId: Int): DbConversation?

    @Query("DELETE FROM sp_conversation WHERE conversation_id = :conversationId")
    suspend fun deleteByConversationId(conversationId: Long)

    /**
     * A conversation_id that already exists has its whole row replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(conversation: DbConversation)

}
