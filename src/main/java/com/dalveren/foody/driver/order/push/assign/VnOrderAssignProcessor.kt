/*
 * Turns an order-assignment push with an OrderInfo2 body into a system notification. Tapping the
 * notification opens the push's deep link, or a fixed order-detail route if the push has none. The
 * notification is always shown; only when the app is in the foreground is the raw JSON also sent
 * to the React Native layer.
 */
package com.dalveren.foody.driver.order.push.assign

import android.net.Uri
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.log3.LogManager
import com.dalveren.foody.driver.notiservice.notify.processor.BaseNotificationHandler
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.google.gson.JsonObject
import model.OrderInfo2
import notification2.NotificationData
import notification2.NotificationReportInfo
import vn.foody.delivery.R

object VnOrderAssignProcessor : AbsWssPushProcessor<OrderInfo2>() {

    private val pushType = 106

    override val bodyClass: Class<OrderInfo2>
        get() = OrderInfo2::class.java

    override val bizType: Int = pushType

    class OrderDetailHandler(private val notification: OrderInfo2) :
        BaseNotificationHandler<OrderInfo2>() {
        override fun buildIntentData(notificationData: NotificationData<OrderInfo2>): Uri {
            // The link comes from the OrderInfo2 given to the constructor, not from the
            // notificationData argument.
            val deepLink = notification.actionUrl
            if (deepLink.isNullOrBlank()) {
                // No deep link in the push: open the order detail screen
                return Uri.parse("foody://driver/rn/@shopee-rn/main/ORDER_DETAIL")
            }
            return Uri.parse(VnOrderAssignProcessor.resolveLink(deepLink))
        }
    }

    override fun handleMessage(rawBody: JsonObject, msg: PushMessage) {
        val orderInfo = msg.body
        val handler = OrderDetailHandler(orderInfo)
        // A missing title falls back to a string resource; the message is passed on unchanged.
        val title = orderInfo.title ?: AppContextHolder.requireContext().resources.getString(R.string.fd_label_notify_and_event)
        val message = orderInfo.message

        val r = NotificationData<OrderInfo2>(
            title, message,
            reportInfo = NotificationReportInfo(msg.sourceType.type, msgId = msg.seqId)
        )
        handler.showNotifyMessage(r)

        // In the background the only extra step is a log line.
        if (ForegroundMonitor.isForeground()) {
            LogManager.logWarning("VnOrderAssignProcessor") { "app state: foreground" }
            // This sends the unparsed rawBody, not the deserialized OrderInfo2.
            RNEventEmitter.emitVnPushArrived(messageId, msgType, bizType, rawBody)
        } else {
            LogManager.logWarning("VnOrderAssignProcessor") { "app state: background" }
        }
    }
}
