/*
 * Turns an "order ready" push into an alert for the driver and marks the push as read.
 * onPushDetail reads the JSON body into OrderReadyInfo. If the app is in the foreground, it shows
 * an in-app floating view. Otherwise it posts a system notification. Both channels use the same
 * title, content and deep link from toNotifyData. The floating view is attached later, in a
 * coroutine on the main dispatcher, so it can appear after the push is already marked read.
 */
package com.dalveren.foody.driver.order.push.ready

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.foody.driver.floatingview.FloatingViewManager
import com.dalveren.foody.driver.floatingview.ViewType
import com.dalveren.foody.driver.floatingview.impl.SimpleNotifyClickListener
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.push.PushProcessor
import app.concurrent.HandlerDispatchers
import app.config3.DeepLinks
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import floating.FloatingViewInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.message.MessageContent
import notification2.NotificationData
import notification2.NotificationReportInfo
import notification2.PlatformSystemData
import app.notify.UrlNotificationHandler
import app.order2.OrderReadyInfo
import app.push.SourcedPushMessage
import app.notification.push.PushDetailListener
import vn.foody.delivery.R

class OrderReadyProcessor : PushDetailListener {
    /**
     * The push is marked read on every path, including both early returns, so a missing or
     * unparsable body is still consumed.
     */
    override fun onPushDetail(pushMessage: SourcedPushMessage, isRead: Boolean) {
        val workBody = pushMessage.data?.body
        if (workBody == null) {
            LogManager.logInfo("OrderReadyProcessor") {
                "ignore this push about order ready because it's invalid."
            }
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(
                    pushMessage,
                    isRead
                )
            )
            return
        }
        // A null result counts as a parse failure and is handled the same way as a missing body.
        val orderReadyInfo =
            Gsons.instance.getDefaultGson().safelyFromJsonElement(
                workBody,
                OrderReadyInfo::class.java
            )
        if (orderReadyInfo == null) {
            LogManager.logInfo("OrderReadyProcessor") {
                "ignore this push about order ready because parse it failed."
            }
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(
                    pushMessage,
                    isRead
                )
            )
            return
        }
        LogManager.logWarning("OrderReadyProcessor") {
            "receive a push about order ready. orderId = ${orderReadyInfo.orderInfo?.id}."
        }
        // The foreground state picks the channel. Only the system notification carries seqId and
        // source type for reporting.
        if (ForegroundMonitor.isForeground()) {
            showInAppNoti(orderReadyInfo)
        } else {
            showNotification(
                orderReadyInfo,
                pushMessage.seqId,
                pushMessage.sourceType.type
            )
        }
        PushProcessor.markPushRead(
            PushProcessor.buildPushItem(
                pushMessage,
                isRead
            )
        )
    }

    private fun showInAppNoti(orderReadyInfo: OrderReadyInfo) {
        LogManager.logWarning("OrderReadyProcessor") { "show in-app noti for order ready." }
        val notifyData = orderReadyInfo.toNotifyData()
        // Runs on the main dispatcher and suspends until a top activity exists, because the
        // floating view is attached to that activity.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            val activity = ForegroundMonitor.awaitTopActivity()
            FloatingViewManager.attachView(
                activity, FloatingViewInfo(
                    ViewType.VIEW_TYPE_SIMPLE_NOTIFY, notifyData,
                    SimpleNotifyClickListener(notifyData)
                )
            )
        }
    }

    private fun showNotification(
        orderReadyInfo: OrderReadyInfo,
        seqId: String?,
        sourceType: Int?
    ) {
        LogManager.logWarning("OrderReadyProcessor") { "show notification for order ready." }
        // Maps the shared content into a platform notification. A null directUrl becomes an empty
        // URL, and the report type is always "new_order".
        val notifyData = orderReadyInfo.toNotifyData().let {
            NotificationData<PlatformSystemData?>(
                title = it.title,
                content = it.content,
                data = PlatformSystemData(url = it.directUrl.orEmpty()),
                reportInfo = NotificationReportInfo(
                    sourceType = sourceType,
                    seqId = seqId,
                    type = "new_order"
                )
            )
        }
        UrlNotificationHandler.showNotifyMessage(notifyData)
    }

    /**
     * The title comes from a string resource. The content formats the pickup sequence as "#<seq>",
     * so pickupSeq 12 gives "#12". A missing order or sequence maps to -1 and then to an empty
     * string, and a real value of -1 is treated the same way.
     */
    private fun OrderReadyInfo.toNotifyData() =
        MessageContent(
            Utils.getResString(R.string.order_ready_title),
            (orderInfo?.pickupSeq ?: -1).let { pickupSeq ->
                if (pickupSeq == -1) "" else "#$pickupSeq"
            }.let { seq ->
                AppContextHolder.accessors.requireContext().getString(
                    R.string.order_ready_content, seq
                )
            },
            directUrl = deliveryInfo?.id.let { deliveryId ->
                val orderId = orderInfo?.id
                val storeId = storeInfo?.id
                // The ongoing-detail link is built only when the delivery, order and store ids are
                // all non-blank. Otherwise the three values are logged and the driver home deep
                // link is used.
                when {
                    deliveryId.isNullOrBlank() || orderId.isNullOrBlank() ||
                        storeId.isNullOrBlank() -> {

                        LogManager.logInfo("OrderReadyProcessor") {
                            "generate deeplink url for order ready failed. " +
                                "deliveryId = $deliveryId, orderId = $orderId, " +
                                "storeId=$storeId."
                        }
                        DeepLinks.getDriverHomeLink()
                    }
                    else -> ChatUtils.buildOngoingDetailUrl(
                        deliveryId, orderId, storeId,
                        1
                    )
                }
            }
        )
}
