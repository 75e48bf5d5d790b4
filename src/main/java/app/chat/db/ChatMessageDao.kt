/*
 * Room DAO for the sp_chat_message table. It reads a conversation's newest messages as a stream,
 * counts rows, finds each conversation's last message through sp_conversation, and writes rows,
 * replacing any insert that clashes on a key.
 */
package app.chat.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatMessageDao {

    /**
     * Rows come newest first, and chat_message_id breaks ties between equal timestamps so the
     * order stays fixed. The Flow emits again whenever the table changes.
     */
    @Query("SELECT * FROM sp_chat_message WHERE conversation_id = :conversationID ORDER BY timestamp DESC, chat_message_id DESC LIMIT :size ")
    fun observeMessages(conversationID: Long, size: Int): Flow<List<ChatMessageEntity>>

    /**
     * Counts the same window that observeMessages reads, so the result is min(size, rows in the
     * conversation); for example, 7 messages with size 20 gives 7.
     */
    @Query("SELECT COUNT(id) FROM (SELECT id FROM sp_chat_message WHERE conversation_id = :conversationID ORDER BY timestamp DESC, chat_message_id DESC LIMIT :size)")
    suspend fun countMessages(conversationID: Long, size: Int): Int

    /**
     * Counts every row of the conversation whose status is anything other than 0.
     */
    @Query("SELECT COUNT(id) FROM sp_chat_message WHERE conversation_id = :conversationID AND status != 0")
    suspend fun countUnreadMessages(conversationID: Long): Int

    /**
     * Matches on chat_message_id through the last_message_id column. A conversation whose last
     * message row is absent adds nothing, and no result order is set.
     */
    @Query("""
        SELECT * FROM sp_chat_message
        WHERE chat_message_id IN (
            SELECT last_message_id 
            FROM sp_conversation 
            WHERE conversation_id IN (:conversationIds)
        )
    """)
    suspend fun findLastMessagesByConversationIds(conversationIds: Set<Long>): List<ChatMessageEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: ChatMessageEntity)

    @Update
    suspend fun updateAll(messages: Array<out ChatMessageEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<ChatMessageEntity>)

    @Query("DELETE FROM sp_chat_message WHERE conversation_id = :conversationID")
    suspend fun deleteByConversationId(conversationID: Long)

    /**
     * Looks up by chat_message_id, not by the id column.
     */
    @Query("SELECT * FROM sp_chat_message WHERE chat_message_id = :msgId")
    suspend fun findById(msgId: Long): ChatMessageEntity?

    @Query("SELECT * FROM sp_chat_message WHERE requestId = :requestId")
    suspend fun findByRequestId(requestId: String): ChatMessageEntity?

    @Query("SELECT DISTINCT conversation_id FROM sp_chat_message WHERE timestamp >= :startTime ORDER BY timestamp DESC")
    suspend fun getActiveConversationIds(startTime: Long): List<Long>
}
