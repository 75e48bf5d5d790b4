/*
 * Cleanup helpers shared by NotificationClickHandler and NotificationService. Database deletion
 * and sound cancellation are launched as GlobalScope coroutines, so callers return at once and the
 * work is not tied to any component's lifecycle.
 */
package com.dalveren.foody.driver.notiservice.notify

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.concurrent.HandlerDispatchers.immediateDispatcher
import app.concurrent.HandlerDispatchers.mainDispatcher
import app.log3.LogManager
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.notiservice.utils.NotifySoundUtils
import com.dalveren.foody.driver.order.sound.OrderSoundPlayer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notification.NotificationMessage
import notification2.NotificationReportInfo

object NotificationUtils {
    fun deleteNotificationFromDB(hashId: String?) {
        // A null hash id means there is nothing to delete, so no coroutine is launched.
        hashId ?: return
        // A message built only from the hash id is passed as the item to delete.
        val item = NotificationMessage(hashId)
        GlobalScope.launch(immediateDispatcher) {
            // If there is no current user database or DAO, the deletion silently does nothing.
            DB.currentUserDB?.getNotificationDao()?.deleteItems(arrayOf(item))
        }
    }

    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun stopNotificationSound(reportInfo: NotificationReportInfo?) {
        // Sound types listed in orderSoundTypes are left playing; every other type cancels the
        // notify sound on the main dispatcher. A null reportInfo or a null type is logged as fatal
        // instead.
        reportInfo?.type?.let { type ->
            if (!OrderSoundPlayer.orderSoundTypes.contains(type)) {
                GlobalScope.launch(mainDispatcher.immediate) {
                    NotifySoundUtils.cancelPlayingNotifySound()
                }
            }
        } ?: run {
            LogManager.logFatal("NotificationUtils") {
                "invalid filed reportInfo.type,  reportInfo=$reportInfo"
            }
        }
    }
}
