/*
 * Receives Notification objects and reports the action category the implementation handles.
 */
package app.ar.updates

import com.dalveren.protocol.action.Notification

interface NotificationHandler {
    fun onNotification(notification: Notification)
    fun getActionCategory(): Int
}
