/*
 * Fallback handler used on pre-Oreo devices when no custom sound asset exists. It only flags the
 * builder for the default sound, so prepare and createChannel do nothing.
 */
package notification3

import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationCompat

/**
 * low version, play default system notification sound
 */
class LegacyNotifyHandler : NotifyChannelHandler {
    override fun applyBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        // Sets the defaults bitmask to DEFAULT_SOUND alone, replacing any defaults set earlier on
        // this builder.
        builder.setDefaults(Notification.DEFAULT_SOUND)
        return builder
    }

    override fun prepare() {}
    override fun createChannel(notificationMgr: NotificationManager, channelId: String, channelName: String) {}

}
