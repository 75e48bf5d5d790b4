/*
 * Builds a notification from the push body and shows it through a handler created for each
 * message, whose intent URI comes from the body's actionUrl.
 */
package app.notify2

import android.net.Uri
import app.debug.AppContextHolder
import com.dalveren.foody.driver.notiservice.notify.processor.BaseNotificationHandler
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import model.OrderInfo2
import notification2.NotificationData
import notification2.NotificationReportInfo
import com.google.gson.JsonObject
import vn.foody.delivery.R

/**
 * Handles notification WebSocket pushes (biz type 112) and shows them through
 * [BaseNotificationHandler]; tapping the notification opens the link carried by the push.
 */
object NotificationPushProcessor : AbsWssPushProcessor<OrderInfo2>() {

    override val bizType: Int = 112

    override val bodyClass: Class<OrderInfo2> = OrderInfo2::class.java

    /**
     * When the body has no title, the fd_label_notify_and_event string resource is used instead.
     * The report info records the push source type and sequence id.
     */
    override fun handleMessage(rawBody: JsonObject, msg: AbsWssPushProcessor<OrderInfo2>.PushMessage) {
        val info = msg.body
        val handler = UriNotificationHandler(info)
        val notificationData = NotificationData<OrderInfo2>(
            info.title
                ?: AppContextHolder.accessors.requireContext()
                    .resources.getString(
                        R.string.fd_label_notify_and_event
                    ),
            info.message,
            reportInfo = NotificationReportInfo(
                msg.sourceType.type,
                msgId = msg.seqId
            )
        )

        handler.showNotifyMessage(notificationData)
    }

    /**
     * Keeps the push body so buildIntentData can read actionUrl, which is passed through
     * resolveLink before Uri.parse.
     */
    private class UriNotificationHandler(private val orderInfo: OrderInfo2) : BaseNotificationHandler<OrderInfo2>() {
        override fun buildIntentData(notificationData: NotificationData<OrderInfo2>): Uri =
            Uri.parse(NotificationPushProcessor.resolveLink(orderInfo.actionUrl))
    }
}
