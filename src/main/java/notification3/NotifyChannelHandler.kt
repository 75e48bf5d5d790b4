package notification3

import android.app.NotificationManager
import androidx.annotation.MainThread
import androidx.core.app.NotificationCompat

/**
 * Applies channel and sound settings to notifications.
 */
interface NotifyChannelHandler {

    /**
     * Called on the main thread before use; the handlers here leave it empty.
     */
    @MainThread
    fun prepare()


    /**
     * set extra params to builder, such as channelId... etc.
     */
    fun applyBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder


    /**
     * create channel if need
     */
    fun createChannel(notificationMgr: NotificationManager, channelId: String, channelName: String)
}
