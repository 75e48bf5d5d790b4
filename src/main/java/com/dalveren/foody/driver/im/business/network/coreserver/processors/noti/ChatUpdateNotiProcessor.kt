/*
 * Handles the BIZ_CHAT_UPDATE core-server notice. It decodes general_bytes as a
 * BizChatUpdateNotification. It then stores the message id as the conversation's last message id
 * and records the same id as server-seen in the badge store.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors.noti

import app.chat3.ChatLogger
import app.notification.push.NotificationData
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalB
import com.dalveren.foody.driver.im.badge.ChatBadgeStore
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.protocol.action.NotiCode
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.shop.chat.inappnoti.BizChatUpdateNotification

class ChatUpdateNotiProcessor : NotificationData {
    override fun getNoticeCode(): Int = NotiCode.BIZ_CHAT_UPDATE.value

    override fun applyNotification(notification: Notification) {
        with(notification.general_bytes ?: return) {
            val byteArray = toByteArray()
            val chatUpdateNotification = CoreServer.instance.wire.parseFrom(
                byteArray,
                0,
                byteArray.size,
                BizChatUpdateNotification::class.java
            )
            // A notification with no msg_id is dropped before any logging or update.
            val messageId = chatUpdateNotification.msg_id ?: return
            val bizId = chatUpdateNotification.biz_id
            chatUpdateNotification ?: return
            val conversationId = chatUpdateNotification.conversation_id
            ChatLogger.log("ChatUpdateNotiProcessor(), messageId: $messageId, conversationId: $conversationId, bizId: $bizId")
            // The repository write runs on the launched coroutine, while setServerSeen below runs
            // at once on the caller's thread. As a result, the badge can change before the
            // conversation's last message id is stored.
            launchGlobalB {
                ChatRepo.updateConversationLastMsgId(
                    conversationId = conversationId,
                    lastMsgId = messageId,
                    bizId = bizId
                )
            }
            ChatBadgeStore.setServerSeen(conversationId, bizId, messageId)
        }
    }
}
