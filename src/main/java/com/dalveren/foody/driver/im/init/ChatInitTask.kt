/*
 * Sets up the chat SDK and turns each new incoming chat message into a notification. `run` first
 * initializes the SDK. It then registers the SDK's notification processors with `PushProcessor`,
 * installs a new-message callback and reloads `ChatConfigManager`, and after that calls
 * `ChatDiff.initVNChat`. In the foreground, a message not marked read is shown as a floating view
 * over the top activity, unless that activity is a `ChatActivity` already showing the same
 * conversation. In the background the message is posted as a notification instead. Both paths
 * build the title and content with the same helpers and play the chat sound.
 */
package com.dalveren.foody.driver.im.init

import android.app.Activity
import android.text.Html
import app.chat3.ChatLogger
import driver.chat.message.ChatMessage2 as ChatMessage
import driver.chat.message.ChatNotificationMessage
import driver.chat.message.ChatTextMessage
import com.dalveren.foody.driver.floatingview.FloatingViewManager
import com.dalveren.foody.driver.floatingview.ViewType
import com.dalveren.foody.driver.im.ChatActivity
import com.dalveren.foody.driver.im.ChatMsgNotifyClickListener
import com.dalveren.foody.driver.im.ChatSDK
import com.dalveren.foody.driver.im.data.ChatMsgNotifyData
import com.dalveren.foody.driver.im.utils.ChatDiff
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.shop.ChatNotificationType
import app.concurrent.HandlerDispatchers
import floating.FloatingViewInfo
import app.debug.ForegroundMonitor
import im.ImHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notification2.ChatNotifyPayload
import notification2.NotificationData
import notification2.NotificationReportInfo
import app.notify.OrderChatNotifyHandler
import app.init3.RunnableTaskBase
import vn.foody.delivery.R

/**
 * Foody Chat SDK初始化
 */
class ChatInitTask : RunnableTaskBase() {

    override fun run() {
        setupChatSdk()
        ChatDiff.initVNChat()
    }

    /**
     * Only delegates to the base class and adds no handling of its own.
     */
    override fun onError(exception: Exception) {
        super.onError(exception)
    }

    private fun setupChatSdk() {
        ChatSDK.init(AppChatSdkBridge())
        ChatSDK.getNotiProcessors().forEach {
            PushProcessor.registerNotiProcessor(it)
        }
        // The path is chosen by `ForegroundMonitor.isForeground` at the moment the message
        // arrives, and `msg.localId` is passed to both paths as the conversation id.
        ChatSDK.setNewMsgCallback(object : ImHandler {
            override fun onEvent(msg: ChatMessage) {
                if (ForegroundMonitor.isForeground()) {
                    checkAndShowMsgNotify(msg.localId, msg)
                } else {
                    postMsgNotifyToCenter(msg.localId, msg)
                }
            }
        })
        ChatConfigManager.instance.reload()
    }

    /**
     * 检查消息通知条件, 满足时执行通知.
     */
    private fun checkAndShowMsgNotify(
        conversationId: Long,
        msg: ChatMessage
    ) {
        // Messages flagged read are dropped here, and the log describes them as sent by the
        // current user; the background path makes no such check.
        if (msg.read) {
            ChatLogger.log("Sender is current user, no need show notify, msgId: ${msg.timestamp}}")
            return
        }

        // Runs on the main dispatcher in `GlobalScope`, so the coroutine is not tied to any
        // lifecycle and waits for a top activity before attaching the floating view to it.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            val activity = ForegroundMonitor.awaitTopActivity()
            ChatLogger.log("isNeedShowMsgNotify getCurrentActivity:${activity.javaClass.simpleName}")

            /*
             * 当前位于会话聊天页面时, 不显示消息通知
             */
            if (activity is ChatActivity) {
                val currentConversation = activity.getCurrentConversation()

                // The notification is suppressed only when the open chat page's conversation
                // equals this message's id; a null or different current conversation still shows
                // it.
                if (currentConversation != null &&
                    conversationId == currentConversation
                ) {
                    ChatLogger.log("no need show msg notify")
                    return@launch
                }
            }

            showMsgNotify(activity, conversationId, msg)
        }
    }

    /**
     * 在当前页面上以悬浮视图显示消息通知, 并播放提示音.
     */
    private fun showMsgNotify(
        activity: Activity,
        conversationId: Long,
        msg: ChatMessage
    ) {
        ChatLogger.log("showMsgNotify getLastActivityOrNull:${activity.javaClass.simpleName}")
        // The message timestamp serves as the msgId, as it does for localId and msgId in the
        // background payload.
        val data = ChatMsgNotifyData(
            title = buildNotifyTitle(msg),
            msg = buildNotifyContent(msg),
            conversationID = conversationId,
            msgId = msg.timestamp,
        )
        ChatDiff.playChatSound()

        // The click listener receives the same data object as the view, so a tap carries the
        // conversation id and msgId.
        FloatingViewManager.attachView(
            activity, FloatingViewInfo(
                viewType = ViewType.VIEW_TYPE_IM_MSG_NOTIFY,
                data = data,
                onClickListener = ChatMsgNotifyClickListener(data),
            )
        )
    }

    private fun buildNotifyTitle(msg: ChatMessage): String {
        // Only reminder-type notification messages get the reminder title; every other message,
        // including other notification types, gets the generic title.
        return if (msg is ChatNotificationMessage && msg.notificationType == ChatNotificationType.NOTI_TYPE_REMINDER.value) {
            // reminder消息
            Utils.getResString(R.string.chat_reminder_msg_notify_title)
        } else {
            Utils.getResString(R.string.chat_msg_notify_title)
        }
    }

    private fun buildNotifyContent(msg: ChatMessage): String {
        // Content follows `messageType`. Images get a fixed hint string, and notifications yield
        // text only for reminders. Anything else uses the text of a `ChatTextMessage`, or empty
        // content for other classes.
        return when (msg.messageType) {
            ChatMessageType.MSG_TYPE_IMAGE.value -> {
                Utils.getResString(R.string.chat_hint_img_msg)
            }
            ChatMessageType.MSG_TYPE_NOTIFICATION.value -> {
                if (msg is ChatNotificationMessage && msg.notificationType == ChatNotificationType.NOTI_TYPE_REMINDER.value) {
                    // reminder消息
                    kotlin.runCatching {
                        val action = msg.action ?: return@runCatching ""
                        Html.fromHtml(action).toString()
                    }.getOrNull() ?: ""
                } else {
                    ""
                }
            }
            else -> {
                (msg as? ChatTextMessage)?.text ?: ""
            }
        }
    }

    /**
     * The payload carries the conversation id, the timestamp as local id and the unread count, and
     * the report info tags it as type "chat".
     */
    private fun postMsgNotifyToCenter(
        conversationId: Long,
        msg: ChatMessage
    ) {
        val data = NotificationData(
            title = buildNotifyTitle(msg),
            content = buildNotifyContent(msg),
            data = ChatNotifyPayload(
                conversationId = conversationId,
                localId = msg.timestamp,
                unreadCount = msg.unreadCount,
            ),
            reportInfo = NotificationReportInfo(
                msgId = msg.timestamp.toString(),
                type = "chat"
            )
        )
        ChatDiff.playChatSound()
        OrderChatNotifyHandler.postNotification(data)
    }
}
