package com.dalveren.foody.driver.notiservice.notify.processor

import notification2.NotificationData

/**
 * Posts chat notifications: a message for the same order replaces that order's earlier
 * notification, since the id comes from getNotifyId when it gives one.
 */
abstract class BaseChatNotifyHandler<T> : BaseNotificationHandler<T>() {

    abstract fun getNotifyId(notificationData: NotificationData<T>): Long?

    override fun notifyIdOf(notificationData: NotificationData<T>): Int =
        getNotifyId(notificationData)?.toInt() ?: super.notifyIdOf(notificationData)

    fun postNotification(notificationData: NotificationData<T>) {
        showNotifyMessage(notificationData)
    }
}
