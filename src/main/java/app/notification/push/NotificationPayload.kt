/*
 * Contract for objects filled from a protocol Notification; the type defaults to 0 and the content
 * to null.
 */
package app.notification.push

import com.dalveren.protocol.action.Notification

interface NotificationPayload {
    val defaultType: Int get() = 0
    fun applyNotification(notification: Notification)
    fun getContent(): String? = null
}
