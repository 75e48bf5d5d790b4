/*
 * Fallback handler for Oreo and later when no custom sound asset exists. Notifications on these
 * versions play sound through their channel, so applyBuilder and createChannel must use the same
 * fixed channel ID for the default sound to apply. The channelId argument is not used.
 */
package notification3

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat

/**
 * oreo higher, play default system notification sound
 * 注意Oreo + ChannelID挂钩
 */
class OreoNotifyHandler : NotifyChannelHandler {
    override fun prepare() {}
    override fun applyBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        // Must match the ID given to NotificationChannel below; otherwise the notification targets
        // a channel that was never created.
        builder.setChannelId("FoodyNotifyCompat")
        builder.setDefaults(Notification.DEFAULT_SOUND)
        return builder
    }

    override fun createChannel(notificationMgr: NotificationManager, channelId: String, channelName: String) {
        // NotificationChannel and createNotificationChannel exist only from API 26, so older
        // devices return here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // High importance lets the channel make sound and show as a heads-up.
        val importance = NotificationManager.IMPORTANCE_HIGH

        val mChannel = NotificationChannel("FoodyNotifyCompat", channelName, importance)

        //设置声音
        mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT)

        //创建渠道
        notificationMgr.createNotificationChannel(mChannel)
    }
}
