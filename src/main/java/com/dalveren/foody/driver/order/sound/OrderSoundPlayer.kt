/*
 * Plays the alert for an order notification type according to the user's sound and vibration
 * switches. With sound on, it stops any notify sound still playing, checks that the type's asset
 * exists, and plays it through the audio player service with a per-type repeat count. With
 * vibration on, it runs the type's vibration strategy.
 */
package com.dalveren.foody.driver.order.sound

import audioplayer.AudioPlayerConfig
import com.dalveren.android.audioplayer.service.IAudioPlayerService
import com.dalveren.foody.driver.notiservice.utils.NotifySoundUtils
import app.concurrent.HandlerDispatchers
import app.config3.AssetChecker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import notification3.SoundConfig
import app.services.SpearServiceLoader
import settings.NotificationSettings
import app.util.LazyFactory

object OrderSoundPlayer {

    private val notificationSettingsStore: NotificationSettings
            by LazyFactory.create { NotificationSettings() }

    /**
     * Stays null if the service loader finds no implementation, and then playback is skipped
     * without any log.
     */
    private val audioPlayer: IAudioPlayerService? by lazy {
        SpearServiceLoader.getService(IAudioPlayerService::class.java)
    }

    val orderSoundTypes: Array<String> by LazyFactory.create {
        arrayOf("new_order", "cancel_order")
    }

    fun playSound(notifyType: String) {
        if (notificationSettingsStore.soundSwitchSp) {
            // Stop any notify sound that is still playing.
            GlobalScope.launch(HandlerDispatchers.getMainDispatcher().immediate) {
                NotifySoundUtils.cancelPlayingNotifySound()
            }
            val assetFile = SoundConfig.soundFileName(notifyType)
            // Returning here also skips the vibration check, so sound on with a missing asset
            // means no vibration either.
            if (!AssetChecker().assetExists(assetFile)) {
                LogManager.logWarning(
                    "OrderSoundPlayer"
                ) { "assetsFile=$assetFile not available" }
                return
            }
            val config = AudioPlayerConfig(
                volume = -1,
                playTimes = SoundConfig.playTimes(notifyType),
                tag = "notify_sound"
            )
            // This uses the same immediate main dispatcher as the cancel launch above, so the
            // cancel is dispatched before playback starts.
            GlobalScope.launch(HandlerDispatchers.getMainDispatcher().immediate) {
                audioPlayer?.playAssets(assetFile, config)
            }
        }
        if (notificationSettingsStore.vibrateSwitchSp) {
            SoundConfig.vibrateStrategy(notifyType).run()
        }
    }

}
