/*
 * Handles the core-server notice for a cleared business chat. It decodes the notification's
 * general_bytes as a BizChatClearedNotification with the CoreServer wire parser, then removes that
 * conversation from local storage on a launched coroutine. The object acts as a NotificationData
 * handler and is matched by the BIZ_CHAT_CLEARED notice code.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors.noti

import app.chat3.ChatLogger
import app.notification.push.NotificationData
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalB
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.protocol.action.NotiCode
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.shop.chat.inappnoti.BizChatClearedNotification
import java.util.concurrent.CopyOnWriteArrayList

@Deprecated("ChatSS不会发这个消息了")
object ChatDeletedNotiProcessor : NotificationData {
    override fun getNoticeCode(): Int = NotiCode.BIZ_CHAT_CLEARED.value

    override fun applyNotification(notification: Notification) {
        // A notification without general_bytes is ignored. Otherwise the whole payload is parsed,
        // from offset 0 to its full size.
        with(notification.general_bytes ?: return) {
            val byteArray = toByteArray()
            val cleardNotification = CoreServer.instance.wire.parseFrom(
                byteArray,
                0,
                byteArray.size,
                BizChatClearedNotification::class.java
            )
            cleardNotification ?: return
            ChatLogger.log("ChatDeletedNotiProcessor(), conversationId: ${cleardNotification.conversation_id}}")
            // The clear runs inside the launched coroutine, so applyNotification returns before
            // the local conversation is actually removed.
            launchGlobalB {
                ChatRepo.clearLocalConversion(conversationId = cleardNotification.conversation_id)
            }
        }
    }

    private val listeners =
        CopyOnWriteArrayList<(bizId: Int, conversationId: Long) -> Unit>()

    fun addListener(listener: (bizId: Int, conversationId: Long) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: (bizId: Int, conversationId: Long) -> Unit) {
        listeners.remove(listener)
    }
}
