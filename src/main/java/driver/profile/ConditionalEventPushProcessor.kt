/*
 * Handles push messages of business type 115 whose body is an ActionMessage, and sends each
 * message to exactly one place. When the app is in the foreground, the raw JSON goes to the React
 * Native event emitter. Otherwise a system notification is built from the body, and string
 * resources stand in for a missing title or an empty message.
 */
package driver.profile

import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.notify.EmptyNotificationHandler
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import model.ActionMessage
import com.google.gson.JsonObject
import notification2.NotificationData
import notification2.NotificationReportInfo
import vn.foody.delivery.R

object ConditionalEventPushProcessor : AbsWssPushProcessor<ActionMessage>() {

    override val bizType: Int
        get() = BIZ_TYPE

    override val bodyClass: Class<ActionMessage> = ActionMessage::class.java

    override fun handleMessage(
        rawBody: JsonObject,
        msg: AbsWssPushProcessor<ActionMessage>.PushMessage
    ) {

        val body: ActionMessage = msg.body
        // The two branches exclude each other, so a message forwarded to React Native shows no
        // system notification, and the reverse.
        if (ForegroundMonitor.isForeground()) {
            RNEventEmitter.emitVnPushArrived(messageId, msgType, bizType, rawBody)
        } else {
            val title: String = body.title
                ?: AppContextHolder.requireContext().resources.getString(R.string.fd_label_notify_and_event)
            // An empty message falls back to the resource text, while the title falls back only
            // when it is null. An empty title is shown as it is.
            val content: String = body.message.ifEmpty {
                AppContextHolder.requireContext().resources.getString(R.string.fd_label_forbid_gathering_noti_content)
            }
            // Links the notification to this push through the message's source type and sequence
            // id.
            val reportInfo = NotificationReportInfo(msg.sourceType.type, msgId = msg.seqId)
            val notificationData = NotificationData<Any?>(title, content, reportInfo = reportInfo)
            EmptyNotificationHandler.showNotifyMessage(notificationData)
        }
    }

    private const val BIZ_TYPE = 115

}
