/*
 * Stops the shared audio player and any vibration, but only when the sound now playing carries the
 * notify-sound tag.
 */
package com.dalveren.foody.driver.notiservice.utils

import androidx.annotation.MainThread
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.dalveren.android.audioplayer.service.IAudioPlayerService

object NotifySoundUtils {
    val audioService: IAudioPlayerService? by LazyFactory.create {
        SpearServiceLoader.getService(IAudioPlayerService::class.java)
    }

    @MainThread
    fun cancelPlayingNotifySound() {
        val service = audioService
        val tag = service?.getPlayingAudioConfig()?.tag
        LogManager.logWarning("NotifySoundUtils") { "current audioConfig tag: $tag" }
        // Any other tag, or a null one when the player or its config is missing, leaves playback
        // and vibration alone.
        if (tag == "notify_sound") {
            audioService?.stop()
            VibrateUtils.cancelVibrateIfExist()
        }
    }

}
