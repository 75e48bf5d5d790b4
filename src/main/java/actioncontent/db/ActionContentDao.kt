/*
 * Room data access for the action_content table: stores action rows, pages their ids by category,
 * loads rows for chosen ids and tracks a read_status flag. Each query matches read_status against
 * the boolean that callers pass in. Newest rows come first wherever results are ordered.
 */
package actioncontent.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.action2.ActionContentEntity

@Dao
interface ActionContentDao {
    /**
     * REPLACE overwrites any row whose key clashes with an incoming one, so re-inserting the same
     * action refreshes it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(actions: List<@JvmSuppressWildcards ActionContentEntity?>)

    @Query("SELECT * FROM action_content WHERE action_id IN (:ids) ORDER BY create_time DESC")
    suspend fun getActionsByIdsOrderByCreateTime(ids: List<Long?>): List<ActionContentEntity?>?

    @Query("SELECT action_id FROM action_content WHERE action_cate=:actionCate ORDER BY create_time DESC LIMIT :limit OFFSET :offset")
    suspend fun getActionIdsOrderByCreateTime(actionCate: Int, limit: Int, offset: Int): List<Long>

    /**
     * Returns rows among the given ids whose read_status equals the flag; an empty id list matches
     * nothing.
     */
    @Query("SELECT * FROM action_content WHERE read_status =:isUnRead AND action_id IN (:ids)")
    suspend fun getActionsByIdsAndReadStatus(
        ids: List<Long?>,
        isUnRead: Boolean
    ): List<ActionContentEntity?>?

    @Query("UPDATE action_content SET read_status =:isUnRead WHERE action_id = :actionId")
    suspend fun updateReadStatus(actionId: Long, isUnRead: Boolean)

    /**
     * COUNT(*)>0 turns the count into a boolean, true as soon as one row matches.
     */
    @Query("SELECT COUNT(*)>0 FROM action_content WHERE read_status=:isUnRead")
    suspend fun hasUnreadAction(isUnRead: Boolean): Boolean

    @Query("SELECT COUNT(*)>0 FROM action_content WHERE action_cate=:actionCate AND read_status=:isUnRead")
    suspend fun hasUnreadActionByCate(actionCate: Int, isUnRead: Boolean): Boolean
}
