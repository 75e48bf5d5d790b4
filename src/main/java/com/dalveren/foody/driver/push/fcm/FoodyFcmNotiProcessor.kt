/*
 * Handles an incoming FCM message. It builds a parameter array from the comma-separated parameter
 * string, reports the push, and stops if the app is in the foreground. Otherwise the apprl decides
 * the route: a missing or verified deep link becomes a plain URL notification through
 * processFoodyDeepLink, and chat routes go through handleSupportedAppRL and showChatNotification
 * to a chat notification. Other parsed routes are filtered by version, given a title and resolved
 * before becoming the same URL notification. Messages whose apprl cannot be parsed are dropped.
 */
package com.dalveren.foody.driver.push.fcm

import android.net.Uri
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.apprl.AppRLParser
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.notiservice.fcm.FcmNotiMessage
import com.dalveren.foody.driver.push.util.NotiUtils
import com.dalveren.foody.push.service.PushSourceType
import app.config3.DeepLinks
import app.notification.push.FcmNotiListener
import app.notification.push.PushActionLogger
import app.log3.LogManager.logDebug
import app.log3.LogManager.logFatal
import app.log3.LogManager.logWarning
import notification2.ChatNotifyPayload
import notification2.NotificationData
import notification2.NotificationReportInfo
import notification2.PlatformSystemData
import app.notify.OrderChatNotifyHandler
import app.notify.UrlNotificationHandler
import params.ParameterArray
import app.router4.AppRlLinkResolver
import app.router4.RouteInfo
import vn.foody.delivery.R

class FoodyFcmNotiProcessor : FcmNotiListener {
    override fun onFcmNotification(fcmNotiMessage: FcmNotiMessage) {
        logDebug(tag = "Push#FoodyFcmNotiProcessor") { "[onFcmNotiMessageReceived] ${fcmNotiMessage.apprl}" }
        // Splitting an empty parameter string yields one empty element, so the array is never
        // empty.
        val parameterArr = ParameterArray(fcmNotiMessage.parameter.split(",").toTypedArray())
        // Reporting runs before the foreground check, so foreground messages are still reported
        // even though nothing is shown.
        PushActionLogger.reportFcm(fcmNotiMessage, parameterArr)

        if (ForegroundMonitor.isForeground()) {
            logWarning(tag = "Push#FoodyFcmNotiProcessor") { "[onFcmNotiMessageReceived] app is foreground" }
            return
        }

        val apprl = fcmNotiMessage.apprl
        if(apprl.isNullOrEmpty()) {
            // The home link is written back into the message so that processFoodyDeepLink uses it
            // as the URL.
            fcmNotiMessage.apprl = DeepLinks.getDriverHomeLink()
            processFoodyDeepLink(fcmNotiMessage)
            return
        }
        val uri = Uri.parse(apprl)
        // A link the deep link manager accepts is shown as it is, without route parsing.
        if (DeepLinkManager.verify(uri)) {
            processFoodyDeepLink(fcmNotiMessage)
            return
        }
        val appRL = AppRLParser.parse(apprl)
        if(appRL == null) {
            return
        }
        val parsePath = appRL.activityPath
        // The numeric argument is the chat notification type passed on to the chat payload
        when (parsePath) {
            "/SHOPEEFOOD_CHAT" -> {
                handleSupportedAppRL(fcmNotiMessage, appRL, 1, parameterArr)
            }

            "/SPX_INSTANT_CHAT" -> {
                handleSupportedAppRL(fcmNotiMessage, appRL, 4, parameterArr)
            }

            else -> {
                // Routes that declare a version newer than the supported one are dropped, as
                // decided by NotiUtils.isNeedFilterMsg.
                if (NotiUtils.isNeedFilterMsg(appRL)) {
                    return
                }
                val appRlStr = NotiUtils.buildAppRlWithTitle(fcmNotiMessage.title, apprl, appRL)
                val linkWrapped = AppRlLinkResolver.resolveAppRl(appRlStr)
                // A failed resolve falls back to the driver home link.
                fcmNotiMessage.apprl = linkWrapped ?: DeepLinks.getDriverHomeLink()
                processFoodyDeepLink(fcmNotiMessage)
            }
        }
    }

    fun handleSupportedAppRL(message: FcmNotiMessage, appRL: RouteInfo, imType: Int, parameterArr: ParameterArray) {
        val convID = appRL.params["conversationID"]
        // A missing conversationID drops the message silently, while a present but blank one is
        // also logged as fatal.
        if (convID == null) {
            return
        }
        if (convID.isBlank()) {
            logFatal(tag = "Push#FoodyFcmNotiProcessor") { "[handleSupportedAppRL] missing conv.id in fcm msg, block" }
            return
        }
        // The message id is the parameter array's value as a string, and showChatNotification
        // drops the message if it is not numeric.
        showChatNotification(message, convID, parameterArr.getValue().toString(), imType)
    }

    fun processFoodyDeepLink(message: FcmNotiMessage) {
        // Without a title or content, no notification is built.
        val title = message.title ?: return
        val content = message.content ?: return
        val url = message.apprl ?: DeepLinks.getDriverHomeLink()
        val localData = PlatformSystemData(
            url = url
        )
        val notificationData = NotificationData<PlatformSystemData?>(
            title = title,
            content = content,
            data = localData,
            reportInfo = NotificationReportInfo(
                sourceType = PushSourceType.NotiSSOffline.type,
                traceId = message.traceId,
                type = "ops"
            )
        )
        // The foreground check only gates the debug log, and the notification is shown either way.
        if (AppContextHolder.isForeground()) {
            logDebug(tag = "Push#FoodyFcmNotiProcessor") { "[processFoodyDeepLink] data: ${notificationData.title} ${notificationData.content} ${notificationData.data?.url}" }
        }
        UrlNotificationHandler.showNotifyMessage(notificationData)
    }

    fun showChatNotification(message: FcmNotiMessage, conversationId: String, msgId: String, imType: Int) {
        val convId = conversationId.safelyToLong() ?: return
        // If either id fails to parse as a Long, the notification is dropped.
        val msgId = msgId.safelyToLong() ?: return
        val title = Utils.getResString(R.string.chat_msg_notify_title)
        // Unlike processFoodyDeepLink, missing content does not drop a chat notification, which
        // then shows empty text.
        val content = message.content ?: ""
        val chatNotiData = NotificationData<ChatNotifyPayload>(
            title = title,
            content = content,
            data = ChatNotifyPayload(
                conversationId = convId,
                localId = msgId,
                bizId = imType
            ),
            reportInfo = NotificationReportInfo(
                sourceType = PushSourceType.NotiSSOffline.type,
                traceId = message.traceId,
                type = "chat"
            )
        )
        OrderChatNotifyHandler.showNotifyMessage(chatNotiData)
    }
}
