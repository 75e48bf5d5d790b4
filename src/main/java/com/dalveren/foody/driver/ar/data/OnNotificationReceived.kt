/*
 * Handles an incoming notification in three steps: it checks the action id, gets the simple-action
 * DAO, and stores the action only if it is new. A missing id or DAO ends the call with a fatal
 * log. A new id is inserted and then triggers the mark-read and notify-unread calls.
 */
package com.dalveren.foody.driver.ar.data

import com.dalveren.foody.driver.db.DB
import com.dalveren.protocol.action.Notification
import app.log3.LogManager
import app.action2.SimpleActionMapper

suspend fun ActionRequireRepository.onNotificationReceived(notification: Notification) {
    val actionId = notification.action_id
    if (actionId == null) {
        LogManager.logFatal("ActionRequireRepository", NoActionIdLog)
        return
    }

    // The id check comes first, so a notification without an id never touches the database.
    val dao = DB.getCurrentUserDB()?.getSimpleActionDao()
    if (dao == null) {
        LogManager.logFatal("ActionRequireRepository", FailToGetDaoLog)
        return
    }

    LogManager.logDebug("ActionRequireRepository", ReceivingNotificationLog(notification))
    val existingAction = dao.getByActionId(actionId)
    // An empty lookup result marks the id as unseen; a non-empty result skips the insert, so
    // repeats are never stored twice.
    if (existingAction.isEmpty()) {
        LogManager.logWarning("ActionRequireRepository", RecvUnreadMsgLog(notification))
        dao.insert(SimpleActionMapper.fromNotification(notification))
        // These calls run only after the insert, and only for new ids.
        ActionRequireRepository.callMarkIdsRead(actionId.toString())
        ActionRequireRepository.callNotifyUnread()
    } else {
        LogManager.logDebug("ActionRequireRepository", AlreadyReceivedBeforeLog)
    }
}
