package app.notify

import android.net.Uri
import app.config3.DeepLinks
import notification2.NotificationData
import notification2.V5ChatMsgData
import com.dalveren.foody.driver.notiservice.notify.processor.BaseChatNotifyHandler

object VnChatNotifyHandler : BaseChatNotifyHandler<V5ChatMsgData?>() {

    /**
     * Built once when the object is initialized, from the native link base.
     */
    private val chatUrl = "${DeepLinks.getNativeLink()}/driver/vnchat"


    /**
     * Chat notification handler for driver chat; the message id is the notify id, and the link
     * carries serviceType and orderCode as query parameters.
     */
    override fun getNotifyId(notificationData: NotificationData<V5ChatMsgData?>): Long? {
        return notificationData.data?.id
    }

    override fun buildIntentData(notificationData: NotificationData<V5ChatMsgData?>): Uri? {
        // No payload or no serviceType means no link; for serviceType 2 and orderCode A1 the
        // result ends in "/driver/vnchat?serviceType=2&orderCode=A1".
        val serviceType = notificationData.data?.serviceType ?: return null

        return Uri.parse(
            "$chatUrl?serviceType=${serviceType}&orderCode=${notificationData.data!!.orderCode}"
        )
    }
}
