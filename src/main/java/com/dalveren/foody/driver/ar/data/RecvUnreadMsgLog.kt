/*
 * Builds a log message naming the action id of a notification that has not been stored before.
 */
package com.dalveren.foody.driver.ar.data

import com.dalveren.protocol.action.Notification

class RecvUnreadMsgLog(private val notification: Notification) : () -> String {
    override fun invoke(): String {
        return "onNotificationReceived() >>> recv unread msg[${notification.action_id}]"
    }
}
