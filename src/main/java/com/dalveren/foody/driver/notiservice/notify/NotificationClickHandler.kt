/*
 * Handles an Intent coming from a tapped notification. It can tell whether the app was launched
 * from a notification, and on a click it stops the notification's sound, deletes its stored record
 * and reports the click. handleNotificationClick parses the report-info JSON extra once. It passes
 * the result to NotificationUtils to stop the sound, to the push action log and to the
 * user-behaviour tracker, while the hash id alone drives the database deletion. Both methods
 * accept a null intent.
 */
package com.dalveren.foody.driver.notiservice.notify

import android.content.Intent
import android.net.Uri
import app.log3.LogManager
import com.dalveren.apm.base.gson.safelyGsonBean
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import com.dalveren.foody.push.service.PushSourceType
import notification2.NotificationReportInfo

object NotificationClickHandler {
    fun isLaunchedFromNotification(intent: Intent?): Boolean {
        // Any exception while reading the extra is logged and turned into null, so the method
        // returns false instead of failing.
        val launchSrc = try {
            intent?.getIntExtra("launch_from", 0)
        } catch (e: Exception) {
            LogManager.logInfo("NotificationClickHandler") {
                "launchFromNotification >>> $e"
            }
            null
        }
        // Only the value 1 counts: a missing extra reads as 0 and a null intent gives null, so
        // both return false.
        return launchSrc == 1
    }

    fun handleNotificationClick(intent: Intent?) {
        intent ?: return
        val notificationId = intent.getIntExtra("notification_id", -1)
        val hashId = intent.getStringExtra("notification_hash_id")
        val reportInfoString = intent.getStringExtra("notification_report_info")
        // If the report-info extra is absent, reportInfo is null, and every step below that needs
        // it is skipped.
        val reportInfo: NotificationReportInfo? = reportInfoString?.safelyGsonBean()

        val directUrl: Uri? = intent.data
        LogManager.logWarning("NotificationClickHandler") {
            "on notification click. notificationId = $notificationId, hashId = $hashId, directUrl = $directUrl."
        }

        // Sound and database cleanup always run first, even without report info; a null hashId is
        // ignored inside deleteNotificationFromDB.
        NotificationUtils.stopNotificationSound(reportInfo)
        NotificationUtils.deleteNotificationFromDB(hashId)

        val sourceType = reportInfo?.sourceType
        var seqId = reportInfo?.seqId
        val traceId = reportInfo?.traceId
        // A report is sent only when sourceType is present and the chosen id is non-null. For the
        // two NotiSS types a null traceId suppresses the report even if seqId is set.
        if (sourceType != null) {
            // pushes from the NotiSS channels are reported with their trace id
            if (sourceType == PushSourceType.NotiSSOnline.type || sourceType == PushSourceType.NotiSSOffline.type) {
                seqId = traceId
            }
            seqId?.let {
                PushActionLogReporter.onPNClicked(
                    sourceType = sourceType,
                    traceId = it,
                )
            }
        }

        // Behaviour tracking depends only on reportInfo being present, not on sourceType.
        reportInfo?.let {
            TrackerUtils.trackUserBehavior(
                pageType = "foody_driver_phone_notifications",
                targetType = "push_notification",
                operation = "click",
                data = it.toJsonObject(),
            )
        }
    }
}
