/*
 * Handles push messages of business type 105 whose body is a ForceLogoutBody. Each message is
 * always both forwarded as raw JSON to the React Native emitter and shown as a system
 * notification, whether or not the app is in the foreground.
 */
package driver.profile

import app.debug.AppContextHolder
import app.notify.EmptyNotificationHandler
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.google.gson.JsonObject
import notification2.NotificationData
import notification2.NotificationReportInfo
import vn.foody.delivery.R

object EventPushProcessor : AbsWssPushProcessor<ForceLogoutBody>() {

    override val bizType: Int
        get() = BIZ_TYPE

    override val bodyClass: Class<ForceLogoutBody> = ForceLogoutBody::class.java

    override fun handleMessage(
        rawBody: JsonObject,
        msg: AbsWssPushProcessor<ForceLogoutBody>.PushMessage
    ) {
        // Emitting comes first, so React Native still gets the event if building the notification
        // throws.
        RNEventEmitter.emitVnPushArrived(messageId, msgType, bizType, rawBody)
        showNotification(msg)
    }

    private fun showNotification(msg: AbsWssPushProcessor<ForceLogoutBody>.PushMessage) {
        val body: ForceLogoutBody = msg.body
        val title: String = body.title
            ?: AppContextHolder.requireContext().resources.getString(R.string.fd_label_notify_and_event)
        // Unlike the title, the message has no fallback, so an empty message gives a notification
        // with empty content.
        val content: String = body.message
        val reportInfo = NotificationReportInfo(msg.sourceType.type, msgId = msg.seqId)
        val notificationData = NotificationData<Any?>(title, content, reportInfo = reportInfo)
        EmptyNotificationHandler.showNotifyMessage(notificationData)
    }

    private const val BIZ_TYPE = 105
}
