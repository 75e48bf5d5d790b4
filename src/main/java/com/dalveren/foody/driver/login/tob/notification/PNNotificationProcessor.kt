/*
 * Turns a system-message push into a shown notification. applyNotification drops the push while
 * the app is in the foreground, unless the push asks to be shown there. It then passes title,
 * content, resolved URL and trace id to sendPushNotification, which wraps them in notification2
 * types for UrlNotificationHandler.
 */
package com.dalveren.foody.driver.login.tob.notification

import app.debug.ForegroundMonitor
import app.log3.LogManager
import app.notification.push.NotificationData
import app.notification3.toDebugString
import app.notify.UrlNotificationHandler
import com.dalveren.foody.driver.ar.Extension
import com.dalveren.foody.push.service.PushSourceType
import com.dalveren.protocol.action.NotiCode
import com.dalveren.protocol.action.Notification
import notification2.NotificationReportInfo
import notification2.PlatformSystemData

/**
 * 系统消息推送：应用在前台且未要求前台展示时跳过，否则发出通知
 */
class PNNotificationProcessor : NotificationData {

    private val notiCode: Int = NotiCode.PN_SYSTEM_MESSAGE.value

    override fun getNoticeCode(): Int {
        return notiCode
    }

    override fun applyNotification(notification: Notification) {
        LogManager.logDebug(TAG) { "onProcess() >>> ${notification.toDebugString()}" }
        val isForeground = ForegroundMonitor.isForeground()
        // The flag is nullable; comparing with true treats null as false, so a missing flag means
        // hidden in the foreground.
        val forceShowOnForeground = notification.notify_foreground_app == true
        // For example, foreground true with flag null skips; foreground false always continues,
        // whatever the flag.
        if (isForeground && !forceShowOnForeground) {
            LogManager.logWarning(TAG) { "onProcess() >>> skip for isForeground=$isForeground but forceShowOnForeground=$forceShowOnForeground" }
            return
        }
        val title = notification.push_title
        val content = notification.push_content
        // resolvePushUrl is an extension declared inside Extension, so with(Extension) brings it
        // into scope for this call.
        val schemeDataUrl: String = with(Extension) { notification.resolvePushUrl() }
        val traceId = notification.trace_context?.trace_id
        sendPushNotification(title, content, schemeDataUrl, traceId, PushSourceType.NotiSSOnline.type)
    }

    private fun sendPushNotification(title: String, content: String, url: String, eventId: String?, msgId: Int) {
        val platformSystemData = PlatformSystemData(url = url)
        // msgId becomes the report's sourceType and eventId its traceId, which is null when the
        // push has no trace context.
        val report = NotificationReportInfo(sourceType = msgId, traceId = eventId, type = "ops")
        val notificationData = notification2.NotificationData<PlatformSystemData?>(title, content, platformSystemData, report)
        UrlNotificationHandler.showNotifyMessage(notificationData)
    }

    companion object {
        private const val TAG = "PNNotificationProcessor"
    }
}
