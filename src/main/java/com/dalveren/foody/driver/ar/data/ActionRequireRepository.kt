package com.dalveren.foody.driver.ar.data

import app.action2.ActionContentEntity
import com.dalveren.foody.driver.db.DB
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The driver's action contents (the notification inbox) as stored on this phone, and which of
 * them are still unread. The unread ids are kept in memory as the rows are loaded, so a row can
 * show its dot without a database read.
 */
object ActionRequireRepository {

    private val unreadIds = CopyOnWriteArraySet<String>()

    /** A fetch of action contents the server refused, with its error code. */
    class ActionRequireException(val code: Int, message: String) : Exception(message)

    /**
     * One page of the stored action contents of a category, newest first. Empty when no user
     * database is open.
     */
    suspend fun loadActionContents(category: Int, limit: Int, offset: Int): List<ActionContentEntity> {
        val dao = DB.currentUserDB?.getActionContentDao() ?: return emptyList()
        val ids = dao.getActionIdsOrderByCreateTime(category, limit, offset)
        if (ids.isEmpty()) {
            return emptyList()
        }
        val page = dao.getActionsByIdsOrderByCreateTime(ids)?.filterNotNull().orEmpty()
        page.forEach {
            if (it.isUnRead) unreadIds.add(it.actionId.toString()) else unreadIds.remove(it.actionId.toString())
        }
        return page
    }

    fun isActionUnread(actionId: String): Boolean = unreadIds.contains(actionId)

    /**
     * Marks the action read here and in the stored row.
     */
    suspend fun markRead(actionId: String) {
        unreadIds.remove(actionId)
        val id = actionId.toLongOrNull() ?: return
        DB.currentUserDB?.getActionContentDao()?.updateReadStatus(id, false)
    }
}
