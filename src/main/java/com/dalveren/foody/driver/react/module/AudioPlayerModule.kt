/*
 * Plays sounds for the React Native side: either bundled asset files chosen by name, or the user's
 * ringtone. play turns the name into a Uri and passes it with volume and repeat settings to the
 * audio service on the main dispatcher. delayStop and stop share the job field: delayStop keeps a
 * single pending timer that calls stop after a number of seconds. stop halts playback and then
 * cancels and clears that timer, so a manual stop also removes any scheduled one.
 */
package com.dalveren.foody.driver.react.module

import android.net.Uri
import audioplayer.AudioPlayerConfig
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.audioplayer.service.IAudioPlayerService
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager
import app.services.SpearServiceLoader
import settings.RingtoneSettings
import app.util.LazyFactory

@XReactModule("AudioPlayer")
class AudioPlayerModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    /**
     * play matches its name argument against these constant names, not the file names.
     * SelectedSystemSound has no asset file and is handled separately.
     */
    enum class AudioSelection(val fileName: String) {
        ChatSound("sound_chat.mp3"),
        AssignedOrderSound("sound_detected_new_order.mp3"),
        OrderInchargeSound("sound_incharge_order.mp3"),
        OrderPreparedSound("sound_order_is_prepared.mp3"),
        OrderAutoAcceptSound("sound_auto_accept.mp3"),
        ShipperStyleFullSound("sound_shipper_style_full.mp3"),
        SelectedSystemSound("")
    }

    companion object {
        const val TAG = "AudioPlayerModule"
    }

    private var job: Job? = null

    /**
     * Resolved on first use and may be null, in which case play and stop log their calls but play
     * nothing.
     */
    private val audioService: IAudioPlayerService? by LazyFactory.create {
        SpearServiceLoader.getService(IAudioPlayerService::class.java)
    }

    @ReactMethod
    fun play(name: String, volume: Int = -1, playTimes: Int = 1, enableInterrupted: Boolean = true) {

        val uri = if (name == AudioSelection.SelectedSystemSound.name) {

            // A blank stored ringtone falls back to the chat sound asset.
            if (RingtoneSettings.ringtoneUri.isBlank()) {
                Uri.parse("file:///android_asset/" + AudioSelection.ChatSound.fileName)
            } else {
                Uri.parse(RingtoneSettings.ringtoneUri)
            }

        } else {
            try {
                // valueOf throws for an unknown name such as "Foo". The exception is logged and
                // play returns without sending anything to the service.
                val audioMode = AudioSelection.valueOf(name)
                Uri.parse("file:///android_asset/" + audioMode.fileName)
            } catch (e: Exception) {
                LogManager.logInfo(TAG) { e.message.toString() }
                return
            }
        }
        // The immediate main dispatcher runs the block at once when the caller is already on the
        // main thread, and otherwise posts it there.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            LogManager.logWarning(TAG) {
                "method play() invoke >>> name = $name; volume = $volume; playTimes = $playTimes; enableInterrupted = $enableInterrupted; uri = $uri"
            }
            audioService?.play(
                uri,
                AudioPlayerConfig(
                    volume = volume,
                    playTimes = playTimes,
                    enableInterrupted = enableInterrupted
                )
            )
        }

    }

    @ReactMethod
    fun delayStop(delayTime: Int) {
        // Each call cancels the timer job held before replacing it, so only the latest timer runs.
        job?.cancel()
        job = GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            LogManager.logWarning(TAG) { "audio delayStop timer start, delayTime: $delayTime s" }
            withContext(HandlerDispatchers.defaultDispatcher) {
                // delayTime is in seconds: 5 becomes 5000 ms. The wait runs on the default
                // dispatcher and then resumes on main.
                delay(delayTime * 1000L)
            }
            // Reached only if this job was not cancelled during the wait, for example by a later
            // delayStop or an explicit stop.
            stop()
        }
    }

    @ReactMethod
    fun stop() {
        GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            LogManager.logWarning(TAG) { "stop()" }
            audioService?.stop()
            // Cancels any pending delayStop timer so it cannot fire after this stop, then clears
            // the field so the next delayStop starts fresh.
            job?.run {
                cancel()
                LogManager.logWarning(TAG) { "audio player delayStop job canceled" }
            }
            job = null
        }
    }
}
