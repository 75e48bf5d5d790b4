/*
 * Turns a chat-message push into an in-app event and a visible alert. applyNotification parses the
 * custom_data JSON, checks order_code and chat_message, parses the message, and posts it on
 * ChatEventBus before it picks an alert path. In the foreground, checkAndShowMsgNotify may attach
 * a floating banner to the top activity through handleFloatingViewDispatch. Otherwise
 * showInAppMsgNotify passes the message to VnChatNotifyHandler. Both paths build their text with
 * getMsgContent and play the chat sound.
 */
package com.dalveren.foody.driver.vnchat.noti

import android.app.Activity
import util.mapToCode
import app.chat.model.ChatMessage
import com.dalveren.foody.driver.vnchat.network.model.FdChatMsgPushParser
import app.chat3.ChatLogger
import app.eventbus.ChatEventBus
import app.eventbus.ChatEventType
import app.concurrent.HandlerDispatchers
import app.debug.ForegroundMonitor
import floating.FloatingViewInfo
import notification2.V5ChatMsgData
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObjectFromString
import app.model3.RangeSpec
import app.notification.push.NotificationData
import app.notify.VnChatNotifyHandler
import app.util.LazyFactory
import com.dalveren.android.base.common.gson.optInt
import com.dalveren.android.base.common.gson.optString
import com.dalveren.apm.base.gson.getJsonObj
import com.dalveren.foody.driver.floatingview.FloatingViewManager
import com.dalveren.foody.driver.floatingview.ViewType
import com.dalveren.foody.driver.im.data.V5ChatMsgNotifyData
import com.dalveren.foody.driver.im.utils.ChatDiff
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.driver.vnchat.ui.FdChatDetailsActivity
import com.dalveren.foody.driver.vnchat.utils.V5ChatUnReadManager
import com.dalveren.protocol.action.Notification
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import vn.foody.delivery.R

class VNBuyerChatProcessor : NotificationData {

    private val notificationHandler by LazyFactory.create { VnChatNotifyHandler }

    /**
     * Each validation failure reports error code 80300005 to Boussole, logs, and returns before
     * anything is posted. A malformed push therefore produces no event and no alert.
     */
    override fun applyNotification(notification: Notification) {
        val customData = notification.custom_data
        val jsonObj = Gsons.defaultGson.safelyToJsonObjectFromString(customData)
        if (jsonObj == null) {
            Boussole.error(80300005, msg = "errorParseParameters"
            )
            ChatLogger.log(msg = "VNBuyerChatProcessor.onProcess() >>> safelyToJsonObj failed."
            )
            return
        }

        ChatLogger.logLazy { "VNBuyerChatProcessor.onProcess() >>> $jsonObj" }

        // A missing service_type falls back to 0, so the later toInt() calls always receive a
        // numeric string. For example, an absent field becomes "0" and then 0.
        val serviceType = jsonObj.optInt("service_type", 0).toString()
        val orderCode = jsonObj.optString("order_code")
        if (orderCode.isBlank()) {
            Boussole.error(80300005, msg = "missingRequiredParameters"
            )
            ChatLogger.log(msg = "VNBuyerChatProcessor.onProcess() >>> orderCode is empty."
            )
            return
        }
        val chatMessageObj = jsonObj.getJsonObj("chat_message")
        if (chatMessageObj == null) {
            Boussole.error(80300005, msg = "missingRequiredParameters"
            )
            ChatLogger.log(msg = "VNBuyerChatProcessor.onProcess() >>> get chat_message failed."
            )
            return
        }
        // Parser exceptions are caught here instead of propagating out of applyNotification. Only
        // the exception message is logged.
        val parseResult = kotlin.runCatching {
            FdChatMsgPushParser.fromJson(chatMessageObj)
        }
        parseResult.exceptionOrNull()?.let {
            Boussole.error(80300005, msg = "errorParseParameters"
            )
            ChatLogger.log(msg = "VNBuyerChatProcessor.onProcess() >>> parse chat_message failed. error: ${it.message}"
            )
            return
        }
        val message = parseResult.getOrThrow()
        // The event is posted before the foreground check, so listeners receive the message even
        // when the alert is suppressed later.
        RangeSpec(orderCode, serviceType, "4", message).run {
            ChatEventBus.post(ChatEventType.NEW_MESSAGE, this)
        }
        if (ForegroundMonitor.isForeground()) {
            checkAndShowMsgNotify(orderCode, serviceType.toInt(), message)
        } else {
            showInAppMsgNotify(orderCode, serviceType.toInt(), message)
        }
    }

    private fun checkAndShowMsgNotify(orderCode: String, serviceType: Int, msg: ChatMessage) {
        // Messages whose sender userType is 2 get no banner and no unread increment. This check
        // runs synchronously, before any coroutine starts.
        if (msg.getSender().userType == 2) {
            ChatLogger.log(msg = "VNBuyerChatProcessor.checkAndShowMsgNotify() >>> not show cause same user")
            return
        }
        // The coroutine runs on the main dispatcher because it waits for the top activity and then
        // attaches a view to it.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            val curActivity = ForegroundMonitor.awaitTopActivity()
            ChatLogger.logLazy { "isNeedShowMsgNotify getCurrentActivity:${curActivity.javaClass.simpleName}" }

            // The banner is suppressed only when the open details screen matches both the order
            // code and the service type. The same order under a different service type still shows
            // the banner.
            if (curActivity is FdChatDetailsActivity) {
                if (curActivity.orderCode == orderCode && curActivity.serviceType == serviceType) {
                    ChatLogger.log(msg = "VNBuyerChatProcessor.checkAndShowMsgNotify() >>> not show cause same order")
                    return@launch
                }
            }
            // Unread counts go up only on this foreground path, after the suppression checks pass.
            // The background path never calls V5ChatUnReadManager.
            V5ChatUnReadManager.onNewMessageArrived(orderCode, mapToCode(serviceType))
            handleFloatingViewDispatch(curActivity, orderCode, serviceType, msg)
        }
    }

    private fun handleFloatingViewDispatch(
        curActivity: Activity,
        orderCode: String,
        serviceType: Int,
        msg: ChatMessage
    ) {
        ChatLogger.logLazy { "showMsgNotify getLastActivityOrNull:${curActivity.javaClass.simpleName}" }
        ChatDiff.playChatSound()
        // The click listener receives this same notifyData instance, so a tap routes to the order
        // and service type shown in the banner.
        val notifyData = V5ChatMsgNotifyData(
            Utils.getResString(R.string.chat_msg_notify_title),
            getMsgContent(msg),
            serviceType,
            orderCode,
            4
        )
        FloatingViewManager.attachView(
            curActivity,
            FloatingViewInfo(
                ViewType.VIEW_TYPE_V5_IM_MSG_NOTIFY,
                notifyData,
                V5ChatMsgNotifyClickListener(notifyData)
            )
        )
    }

    private fun getMsgContent(msg: ChatMessage): String {
        // Type 12 messages show the chat_hint_img_msg string instead of their content. Other types
        // use their content, or an empty string when the content is null.
        return if (msg.getType() == 12) {
            Utils.getResString(R.string.chat_hint_img_msg)
        } else {
            msg.getContent() ?: ""
        }
    }

    /**
     * Unlike the foreground path, this path does not check the sender type. It always plays the
     * sound and posts the notification.
     */
    private fun showInAppMsgNotify(orderCode: String, serviceType: Int, msg: ChatMessage) {
        val notifyData = notification2.NotificationData<V5ChatMsgData?>(
            Utils.getResString(R.string.chat_msg_notify_title),
            getMsgContent(msg),
            V5ChatMsgData(
                id = msg.getId(),
                serviceType = serviceType,
                orderCode = orderCode,
                topicType = 4
            )
        )
        ChatDiff.playChatSound()
        notificationHandler.postNotification(notifyData)
    }

    /**
     * Returns a fixed descriptive label that does not depend on any notification.
     */
    override fun getContent(): String {
        return "VN Driver App Chat Message Push In App"
    }
}
