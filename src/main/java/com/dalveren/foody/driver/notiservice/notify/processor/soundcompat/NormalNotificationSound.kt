/*
 * Plays a notification's sound and vibration directly instead of through the system notification.
 * prepare starts asset playback through the audio player service and runs the vibration strategy
 * for soundType, each only when its settings switch is on. applyBuilder and createChannel clear
 * the sound on the notification builder and on the channel. soundType is the single key from which
 * SoundConfig derives the play count, sound key, file name and vibration strategy.
 */
package com.dalveren.foody.driver.notiservice.notify.processor.soundcompat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import audioplayer.AudioPlayerConfig
import com.dalveren.android.audioplayer.service.IAudioPlayerService
import com.dalveren.foody.driver.notiservice.utils.NotifySoundUtils
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.LazyFactory
import app.log3.LogManager
import notification3.NotifyChannelHandler
import notification3.SoundConfig
import app.services.SpearServiceLoader
import settings.NotificationSettings

internal class NormalNotificationSound(
    private val soundType: String
) : NotifyChannelHandler {
    /**
     * The service is resolved lazily on first use and may be null, in which case the safe call
     * below skips playback.
     */
    private val audioService by LazyFactory.create { SpearServiceLoader.getService(IAudioPlayerService::class.java) }
    private val spStore by LazyFactory.create { NotificationSettings() }

    override fun prepare() {
        LogManager.logWarning("NormalNotificationSound") { "playNotifySound" }
        if (spStore.soundSwitchSp) {
            // The immediate main dispatcher runs the block without re-dispatching when already on
            // the main thread. Vibration below runs synchronously on the calling thread either
            // way.
            GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
                NotifySoundUtils.cancelPlayingNotifySound()
                // importance is fixed at -1. foregroundOnly is false only for "vn_auto_accept" and
                // "vn_manual_accept", and true for every other type.
                val config = AudioPlayerConfig(
                    importance = -1,
                    importanceFlag = SoundConfig.playTimes(soundType),
                    soundKey = SoundConfig.soundKey(soundType),
                    foregroundOnly = !(soundType == "vn_auto_accept" || soundType == "vn_manual_accept")
                )
                audioService?.playAssets(
                    assetsName = SoundConfig.soundFileName(soundType),
                    audioPlayerConfig = config
                )
            }
        }
        if (spStore.vibrateSwitchSp) {
            val vibrateStrategy = SoundConfig.vibrateStrategy(soundType)
            vibrateStrategy.run()
        }
    }

    override fun applyBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        return builder.setSound(null)
    }

    override fun createChannel(
        notificationMgr: NotificationManager,
        channelId: String,
        channelName: String
    ) {
        // Notification channels exist only from API 26, so on older versions nothing is created
        // and only the builder's null sound applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val foodyPushChannel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        // On API 26 and later the channel's sound takes effect rather than the builder's, so it is
        // cleared here too. IMPORTANCE_HIGH is kept.
        foodyPushChannel.setSound(null, null)
        notificationMgr.createNotificationChannel(foodyPushChannel)
    }
}
