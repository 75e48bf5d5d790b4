package com.dalveren.android.audioplayer.impl

import android.content.Context
import android.net.Uri
import app.debug.AppContextHolder
import app.log3.LogManager
import audioplayer.AudioPlayerConfig
import audioplayer.PlayerCallback
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.dalveren.android.audioplayer.service.IAudioPlayerService
import com.dalveren.android.spear.SpearImpl

import com.google.android.exoplayer2.SimpleExoPlayer as c2_2

import com.google.android.exoplayer2.analytics.AnalyticsListener as g1_2

import java.io.File
import java.io.IOException
import java.util.Collections

import com.google.android.exoplayer2.audio.AudioAttributes as p

import com.google.android.exoplayer2.source.MediaLoadData as a0_2
import com.google.android.exoplayer2.source.MediaSourceFactory as g0_2
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory as t_2
import com.google.android.exoplayer2.source.LoadEventInfo as x_2

@SpearImpl
class VNAudioPlayerImpl : IAudioPlayerService {

    companion object {
        const val TAG = "VNAudioPlayerImpl"
    }

    @JvmField
    val context: Context = AppContextHolder.accessors.requireContext()

    @JvmField
    var mPlayer: c2_2? = null

    @JvmField
    var mAudioConfig: AudioPlayerConfig? = null
    @JvmField
    var mMediaSourceFactory: g0_2? = null
    @JvmField
    var mPlayListener: PlayerCallback? = null

    override fun play(uri: Uri, audioPlayerConfig: AudioPlayerConfig) {
        audioPlayerConfig.uri = uri
        play(audioPlayerConfig)
    }

    override fun play(rawResId: Int, audioPlayerConfig: AudioPlayerConfig) {
        audioPlayerConfig.uri = RawResourceDataSource.buildRawResourceUri(rawResId)
        play(audioPlayerConfig)
    }

    override fun play(path: String, audioPlayerConfig: AudioPlayerConfig) {
        audioPlayerConfig.uri = Uri.fromFile(File(path))
        play(audioPlayerConfig)
    }

    override fun playAssets(assetsName: String, audioPlayerConfig: AudioPlayerConfig) {
        val assetsUri = Uri.parse("file:///android_asset/$assetsName")
        play(assetsUri, audioPlayerConfig)
    }

    private fun play(audioPlayerConfig: AudioPlayerConfig) {
        if (canPlay()) {
            LogManager.logWarning(TAG) { "play audio uri = " + audioPlayerConfig.uri }
            prepareAndPlay(audioPlayerConfig)
        } else {
            LogManager.logWarning(TAG) { "audio uri did not play: " + audioPlayerConfig.uri + ", currentPlayingConfig:{ tag: " + mAudioConfig?.tag + ", uri: " + mAudioConfig?.uri + ", enableInterrupted: " + mAudioConfig?.isEnableInterrupted + "}" }
        }
    }


    override fun canPlay(): Boolean {
        val isPlaying = isPlaying()
        val currentPlayingEnableInterrupted = mAudioConfig?.isEnableInterrupted
        // Only an ongoing playback whose config sets enableInterrupted to false blocks a new one.
        // With no config yet, or nothing playing, playback is allowed.
        val canPlay = !(isPlaying && currentPlayingEnableInterrupted == false)
        LogManager.logWarning(TAG) { "canPlay = $canPlay; isPlaying = $isPlaying; currentPlayingEnableInterrupted = $currentPlayingEnableInterrupted" }
        return (!(isPlaying && currentPlayingEnableInterrupted == false))
    }

    override fun getPlayingAudioConfig(): AudioPlayerConfig? {
        return mAudioConfig
    }

    override fun isPlaying(): Boolean {
        return mPlayer?.N() ?: false
    }

    override fun pause() {
        mPlayer?.O()
    }

    override fun resetPlayListener() {
        mPlayListener = null
    }

    override fun resume() {
        mPlayer?.j(true)
    }

    /**
     * Only one listener is kept, so a new one replaces the previous.
     */
    override fun setPlayListener(listener: PlayerCallback) {
        mPlayListener = listener
    }

    private fun checkAudioConfig(audioPlayerConfig: AudioPlayerConfig): Boolean {
        // Zero play times is invalid
        val playTime = audioPlayerConfig.playTimes
        if (playTime == 0) {
            LogManager.logFatal(TAG) { "checkAudioConfig() >>> invalid config field playTimes $playTime" }
            return false
        }

        return true
    }

    private fun adjustDeviceVolume(player: c2_2, audioPlayerConfig: AudioPlayerConfig) {
        val volumeConfig = audioPlayerConfig.volume
        // Volume must be in 0..100. Outside that range the device volume is left as it is, but
        // playback still goes on.
        if (volumeConfig < 0 || volumeConfig >= 101) {
            LogManager.logFatal(TAG) { "checkAudioConfig() >>> invalid config field volume ${audioPlayerConfig.volume}" }
            return
        }

        val deviceInfo = player.H0()
        val maxVolume = deviceInfo.c
        // Scaled to the stream maximum and truncated, e.g. volume 50 with a maximum of 15 gives
        // 7.5, set as 7.
        val realVolume: Int = (audioPlayerConfig.volume.toFloat() * maxVolume / 100).toInt()
        player.V0(realVolume)
    }

    private fun lazyInitPlayerIfNeed() {
        if (mPlayer != null) {
            return
        }
        LogManager.logDebug(TAG) { "init() >>> init context=$context" }

        // Any failure is only logged. mPlayer stays null, so prepareAndPlay reports the init error
        // to the listener.
        try {
            val builder = c2_2.Builder(context)
            val audioAttributesBuilder = p.Builder()
            audioAttributesBuilder.c(1)
            audioAttributesBuilder.b(2)
            builder.y(audioAttributesBuilder.a(), true)
            val player = builder.x()

            player.y0(object : g1_2 {

                override fun G(
                    eventTime: g1_2.EventTime,
                    error: ExoPlaybackException
                ) {
                    // The listener is told before reset, so it still sees the failing item's
                    // state.
                    mPlayListener?.onError(error)
                    LogManager.logInfo(TAG) { error.message.toString() }
                    reset()
                }

                override fun c0(eventTime: g1_2.EventTime, isPlaying: Boolean) {
                    super.c0(eventTime, isPlaying)
                    if (isPlaying) {
                        mPlayListener?.onComplete()
                    } else {
                        mPlayListener?.onStart()
                    }
                }

                override fun j(
                    eventTime: g1_2.EventTime,
                    loadEventInfo: x_2,
                    mediaLoadData: a0_2,
                    error: IOException,
                    connectionOpened: Boolean
                ) {
                    mPlayListener?.onError(error)
                    LogManager.logInfo(TAG) { error.message.toString() }
                    reset()
                }
            })
            // Assigned only after the listener is attached, so a cached player always has its
            // callbacks.
            mPlayer = player
            mMediaSourceFactory = t_2(context)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { e.message.toString() }
        }
    }

    /**
     * The config is recorded before validation and reset, so getPlayingAudioConfig returns it even
     * when it is rejected below.
     */
    private fun prepareAndPlay(audioPlayerConfig: AudioPlayerConfig) {
        mAudioConfig = audioPlayerConfig
        // Playback of the previous item is stopped before the new config is checked, so a rejected
        // config still ends what was playing.
        reset()
        if (!checkAudioConfig(audioPlayerConfig)) {
            LogManager.logFatal(TAG) { "prepareAndPlay() >>> invalid config $audioPlayerConfig" }
            mPlayListener?.onError(IllegalArgumentException("Invalid config"))
            return
        }

        lazyInitPlayerIfNeed()

        val player = mPlayer
        if (player == null) {
            LogManager.logInfo(TAG) { "prepareAndPlay() >>> Exo-player has not inited." }
            mPlayListener?.onError(java.lang.IllegalArgumentException("Please init player first!"))
            return
        }

        adjustDeviceVolume(player, audioPlayerConfig)

        // A missing uri or factory ends here without any listener callback.
        val uri = audioPlayerConfig.uri ?: return
        val factory = mMediaSourceFactory ?: return

        val mediaItem = com.google.android.exoplayer2.MediaItem.b(uri)
        if (audioPlayerConfig.playTimes < 0) {
            // negative play times: a single media item with repeat mode 1
            player.Q(mediaItem)
            player.Y0(1)
        } else {
            // otherwise the media source is queued playTimes times, repeat mode 0
            val mediaSource = factory.a(mediaItem)
            // For example, playTimes 3 queues the same source three times.
            player.W0(Collections.nCopies(audioPlayerConfig.playTimes, mediaSource))
            player.Y0(0)
        }

        LogManager.logWarning(TAG) { "Set media item finished. res: $uri, play times: ${audioPlayerConfig.playTimes}" }
        player.O0()
        player.j(true)
    }

    private fun reset() {
        mPlayer?.j(false)
        mPlayer?.E()
    }

    private fun throwOrLog(msg: String) {
        if (AppContextHolder.accessors.isForeground()) {
            throw IllegalStateException(msg)
        } else {
            LogManager.logInfo(TAG) { msg }
        }
    }

    override fun stop() {
        mPlayer?.S()
    }
}
