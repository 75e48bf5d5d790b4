/*
 * Routes action system-message pushes to the one handler whose action category equals the
 * notification's action_cate. A push with no category, or one that no handler claims, is only
 * logged and then dropped.
 */
package com.dalveren.foody.driver.login.tob.notification

import com.dalveren.foody.driver.ar.Extension
import com.dalveren.foody.driver.ar.business.category.ViolationARProcessor
import com.dalveren.protocol.action.NotiCode
import com.dalveren.protocol.action.Notification
import app.log3.LogManager
import app.notification.push.NotificationData
import app.ar.updates.DriverUpdatesProcessor
import app.ar.updates.NotificationHandler

class ActionSystemMessageProcessor : NotificationData {

    /**
     * Searched in list order, so if two handlers reported the same category, only the first would
     * receive the notification.
     */
    private val processors: List<NotificationHandler> = listOf(
        DriverUpdatesProcessor(),
        ViolationARProcessor(),
    )

    override fun getNoticeCode(): Int = NotiCode.ACTION_SYSTEM_MESSAGE.value

    override fun applyNotification(notification: Notification) {
        val category = notification.action_cate ?: run {
            LogManager.logInfo(TAG) { "can't process this notification because category is empty. ${with(Extension) { notification.formatNotificationLog() }}" }
            return
        }
        // apply returns the matched handler, so the elvis branch below runs only when no handler's
        // category matched.
        processors.firstOrNull { it.getActionCategory() == category }?.apply {
            onNotification(notification)
        } ?: run {
            LogManager.logInfo(TAG) { "can't find processor to process this notification. ${with(Extension) { notification.formatNotificationLog() }}" }
        }
    }

    private companion object {
        private const val TAG = "ActionSystemMessageProcessor"
    }

}
