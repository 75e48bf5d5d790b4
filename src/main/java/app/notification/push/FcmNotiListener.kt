package app.notification.push

import com.dalveren.foody.driver.notiservice.fcm.FcmNotiMessage

/**
 * Listener for notifications received via FCM.
 */
interface FcmNotiListener {
    /**
     * Unlike PushDetailListener, this receives only the message and no online flag.
     */
    fun onFcmNotification(msg: FcmNotiMessage)
}
