/*
 * Handles push messages of business type 120 by always posting a system notification, even in the
 * foreground, where the base class would emit to React Native instead. The title falls back to a
 * string resource when the message has none, and tapping the notification opens the message's
 * action URL after it passes through resolveLink.
 */
package app.notification.push

import android.net.Uri
import app.debug.AppContextHolder
import com.dalveren.foody.driver.notiservice.notify.processor.BaseNotificationHandler
import model.ActionMessage
import com.google.gson.JsonObject
import notification2.NotificationData
import notification2.NotificationReportInfo
import vn.foody.delivery.R

object OrderPushProcessor : BaseNotiPushProcessor<ActionMessage>() {
    class DeepLinkHandler(private val body: ActionMessage) : BaseNotificationHandler<ActionMessage>() {
        override fun buildIntentData(notificationData: NotificationData<ActionMessage>): Uri? {
            // Unlike the base handler, this has no fallback to a title or to getBodyUri; the
            // action URL is always used.
            return Uri.parse(OrderPushProcessor.resolveLink(body.actionUrl))
        }
    }

    override val bodyClass: Class<ActionMessage> = ActionMessage::class.java
    override val bizType: Int = 120

    override fun handleMessage(rawBody: JsonObject, msg: PushMessage) {
        val body = msg.body
        DeepLinkHandler(body).showNotifyMessage(
            NotificationData<ActionMessage>(
                title = body.title
                    ?: AppContextHolder.accessors.requireContext().resources.getString(R.string.fd_label_notify_and_event),
                content = body.message,
                reportInfo = NotificationReportInfo(msg.sourceType.type)
            )
        )
    }
}
