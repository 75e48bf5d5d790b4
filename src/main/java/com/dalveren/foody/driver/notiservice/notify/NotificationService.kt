/*
 * A started service that cleans up after a notification: for an intent that passes the security
 * check, it deletes the stored record and stops the sound, like the click handler but without
 * reporting. An invalid intent makes the service stop itself. Binding is not supported, because
 * onBind returns null.
 */
package com.dalveren.foody.driver.notiservice.notify

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.log3.LogManager
import com.dalveren.android.base.common.IntentSecurityValidationUtils
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import notification2.NotificationReportInfo

class NotificationService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This default is returned if the superclass call in the invalid-intent branch throws.
        var res = START_STICKY_COMPATIBILITY
        if (IntentSecurityValidationUtils.checkIntentValid(intent)) {
            val hashId = intent?.getStringExtra("notification_hash_id")
            val reportInfo = GsonProvider.def()
                .safelyFromJson<NotificationReportInfo>(intent?.getStringExtra("notification_report_info"))
            LogManager.logWarning("NotificationProcessor") {
                "onStartCommand:$hashId"
            }
            NotificationUtils.deleteNotificationFromDB(hashId)
            NotificationUtils.stopNotificationSound(reportInfo)
            res = super.onStartCommand(intent, flags, startId)
        } else {
            // The service stops itself before the superclass call. That call is wrapped so that
            // any error is logged as fatal rather than thrown.
            stopSelf()
            try {
                res = super.onStartCommand(intent, flags, startId)
            } catch (e: Throwable) {
                LogManager.logFatal("NotificationProcessor") {
                    "NotificationService onStartCommand error:$e"
                }
            }
        }
        return res
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
