/*
 * Handles push messages of business type 109 with an ActionMessage body. It shows a system
 * notification only while the message is still inside its remind period. The period is read once
 * from ServerClock when the object is initialised, and nothing here reassigns it. Each message's
 * createTime is compared with the device clock rather than with a server time.
 */
package driver.profile

import app.clock.ServerClock
import app.debug.AppContextHolder
import app.notify.EmptyNotificationHandler
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import model.ActionMessage
import com.google.gson.JsonObject
import notification2.NotificationData
import notification2.NotificationReportInfo
import vn.foody.delivery.R

object TimedNotificationPushProcessor : AbsWssPushProcessor<ActionMessage>() {

    override val bizType: Int
        get() = BIZ_TYPE

    override val bodyClass: Class<ActionMessage> = ActionMessage::class.java

    override fun handleMessage(
        rawBody: JsonObject,
        msg: AbsWssPushProcessor<ActionMessage>.PushMessage
    ) {
        val body: ActionMessage = msg.body
        // The notification is shown only when createTime plus remindPeriod is at or after the
        // local clock; otherwise the message is dropped silently.
        if (msg.createTime + remindPeriod >= System.currentTimeMillis()) {
            // skip expire notification
            val title: String = body.title
                ?: AppContextHolder.requireContext().resources.getString(R.string.fd_label_notify_and_event)
            // Unlike in ConditionalEventPushProcessor, an empty message is not replaced.
            val content: String = body.message
            val reportInfo = NotificationReportInfo(msg.sourceType.type, msgId = msg.seqId)
            val notificationData = NotificationData<Any?>(title, content, reportInfo = reportInfo)
            EmptyNotificationHandler.showNotifyMessage(notificationData)
        }
    }

    private const val BIZ_TYPE = 109


    /**
     * Worked example, treating both values as milliseconds like System.currentTimeMillis: a period
     * of 60000 with a createTime of 1000000 shows the message while the clock reads up to 1060000,
     * and drops it after that.
     */
    private var remindPeriod = ServerClock.getRemindPeriod()

}
