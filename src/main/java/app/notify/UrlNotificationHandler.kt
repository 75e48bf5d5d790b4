/*
 * Opens a URL carried in platform system notification data.
 */
package app.notify

import android.net.Uri
import notification2.NotificationData
import notification2.PlatformSystemData
import com.dalveren.foody.driver.notiservice.notify.processor.BaseNotificationHandler

object UrlNotificationHandler: BaseNotificationHandler<PlatformSystemData?>() {


    override fun buildIntentData(notificationData: NotificationData<PlatformSystemData?>): Uri {
        val url = notificationData.data?.url
        // Null or empty URL yields Uri.parse("") instead of null, matching the non-null return
        // type.
        if (url.isNullOrEmpty()) {
            return Uri.parse("")
        }

        val builder = Uri.parse(url)

        return builder
    }
}
