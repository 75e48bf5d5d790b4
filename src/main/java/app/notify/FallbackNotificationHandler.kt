/*
 * Fallback notification handler that builds no intent data for any payload.
 */
package app.notify

import android.net.Uri
import notification2.NotificationData
import com.dalveren.foody.driver.notiservice.notify.processor.BaseNotificationHandler

object FallbackNotificationHandler : BaseNotificationHandler<Any?>() {


    /**
     * Always null, whatever the notification contains.
     */
    override fun buildIntentData(notificationData: NotificationData<Any?>): Uri? {
        return null
    }
}
