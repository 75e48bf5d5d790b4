/*
 * Turns order chat notifications into a driver chat deep link: the order id serves as the notify
 * id, and the link appends a ChatInfo encoded as JSON.
 */
package app.notify

import android.net.Uri
import chat2.ChatInfo
import app.config3.DeepLinks
import app.deeplink.toJson
import notification2.ChatNotifyPayload
import notification2.NotificationData
import com.dalveren.foody.driver.notiservice.notify.processor.BaseChatNotifyHandler

object OrderChatNotifyHandler : BaseChatNotifyHandler<ChatNotifyPayload>() {


    override fun getNotifyId(notificationData: NotificationData<ChatNotifyPayload>): Long? {
        // Null when the notification has no payload.
        return notificationData.data?.orderId
    }

    override fun buildIntentData(notificationData: NotificationData<ChatNotifyPayload>): Uri? {
        val data = notificationData.data

        // With no payload, conversationId falls back to -1 and bizId to 0, so a link is still
        // produced.
        return Uri.parse(
            DeepLinks.driverChatLink + ChatInfo(
                conversationId = data?.conversationId ?: -1,
                bizId = data?.bizId ?: 0
            ).toJson()
        )
    }
}
