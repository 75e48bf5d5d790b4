/*
 * Plays one audio clip at a time through an ExoPlayer that is built on first use. It accepts a
 * Uri, a raw resource id, a file path or an asset name, turns each into a Uri stored on the
 * config, and sends it down one private play path. That path asks canPlay first, then
 * prepareAndPlay makes the config current, stops any playback, checks playTimes, builds the player
 * if needed, scales the volume and queues the media. Player events go to the single registered
 * PlayerCallback, and load or playback errors stop the player.
 */
package com.dalveren.android.audioplayer.impl

import android.content.Context
import android.net.Uri
import app.debug.AppContextHolder
import app.log3.LogManager
import audioplayer.AudioPlayerConfig
import audioplayer.PlayerCallback
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.dalveren.android.audioplayer.service.IAudioPlayerService
import com.dalveren.android.spear.SpearImpl

import com.google.android.exoplayer2.SimpleExoPlayer

import com.google.android.exoplayer2.analytics.AnalyticsListener

import java.io.File
import java.io.IOException
import java.util.Collections

import com.google.android.exoplayer2.audio.AudioAttributes

import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.LoadEventInfo

@SpearImpl
class VNAudioPlayerImpl : IAudioPlayerService {

    companion object {
        const val TAG = "VNAudioPlayerImpl"
    }

    /**
     * Read once when the object is built, and used only to create the player and the media source
     * factory.
     */
    @JvmField
    val context: Context = AppContextHolder.accessors.requireContext()

    @JvmField
    var mPlayer: SimpleExoPlayer? = null

    /**
     * Set by every prepareAndPlay call before the config is checked, so a config that is then
     * rejected still becomes the one canPlay and getPlayingAudioConfig see.
     */
    @JvmField
    var mAudioConfig: AudioPlayerConfig? = null
    @JvmField
    var mMediaSourceFactory: MediaSourceFactory? = null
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
            LogManager.logWarning(TAG) { "audio uri did not play: " + audioPlayerConfig.uri + ", currentPlayingConfig:{ tag: " + mAudioConfig?.tag + ", uri: " + mAudioConfig?.uri + ", enableInterrupted: " + mAudioConfig?.enableInterrupted + "}" }
        }
    }


    override fun canPlay(): Boolean {
        val isPlaying = isPlaying()
        val currentPlayingEnableInterrupted = mAudioConfig?.enableInterrupted
        // Playback is refused only when a sound is playing and its config has enableInterrupted
        // set to false. A null config or a null flag allows the new sound, so it cuts in.
        val canPlay = !(isPlaying && currentPlayingEnableInterrupted == false)
        LogManager.logWarning(TAG) { "canPlay = $canPlay; isPlaying = $isPlaying; currentPlayingEnableInterrupted = $currentPlayingEnableInterrupted" }
        return (!(isPlaying && currentPlayingEnableInterrupted == false))
    }

    override fun getPlayingAudioConfig(): AudioPlayerConfig? {
        return mAudioConfig
    }

    override fun isPlaying(): Boolean {
        return mPlayer?.isPlaying() ?: false
    }

    override fun pause() {
        mPlayer?.pause()
    }

    /**
     * Once cleared, player events are still handled, and errors still reset the player, but no
     * callback is told.
     */
    override fun resetPlayListener() {
        mPlayListener = null
    }

    override fun resume() {
        mPlayer?.setPlayWhenReady(true)
    }

    override fun setPlayListener(listener: PlayerCallback) {
        mPlayListener = listener
    }

    private fun checkAudioConfig(audioPlayerConfig: AudioPlayerConfig): Boolean {
        // Zero play times is invalid
        val playTime = audioPlayerConfig.playTimes
        // Zero is the only rejected value. A negative value loops forever and a positive value
        // sets the number of plays, as prepareAndPlay shows.
        if (playTime == 0) {
            LogManager.logFatal(TAG) { "checkAudioConfig() >>> invalid config field playTimes $playTime" }
            return false
        }

        return true
    }

    private fun adjustDeviceVolume(player: SimpleExoPlayer, audioPlayerConfig: AudioPlayerConfig) {
        val volumeConfig = audioPlayerConfig.volume
        // Accepted range is 0 to 100 inclusive. Out-of-range values only skip the volume change,
        // and playback still goes ahead.
        if (volumeConfig < 0 || volumeConfig >= 101) {
            LogManager.logFatal(TAG) { "checkAudioConfig() >>> invalid config field volume ${audioPlayerConfig.volume}" }
            return
        }

        val deviceInfo = player.getDeviceInfo()
        val maxVolume = deviceInfo.maxVolume
        // The percentage is scaled to the device range and truncated, for example 50 with a
        // maxVolume of 15 gives 7.5, set as 7.
        val realVolume: Int = (audioPlayerConfig.volume.toFloat() * maxVolume / 100).toInt()
        player.setDeviceVolume(realVolume)
    }

    private fun lazyInitPlayerIfNeed() {
        if (mPlayer != null) {
            return
        }
        LogManager.logDebug(TAG) { "init() >>> init context=$context" }

        try {
            val builder = SimpleExoPlayer.Builder(context)
            val audioAttributesBuilder = AudioAttributes.Builder()
            audioAttributesBuilder.setUsage(1)
            audioAttributesBuilder.setContentType(2)
            // Passing true asks the player to handle audio focus for these attributes.
            builder.setAudioAttributes(audioAttributesBuilder.build(), true)
            val player = builder.build()

            player.addAnalyticsListener(object : AnalyticsListener {

                override fun onPlayerError(
                    eventTime: AnalyticsListener.EventTime,
                    error: ExoPlaybackException
                ) {
                    mPlayListener?.onError(error)
                    LogManager.logInfo(TAG) { error.message.toString() }
                    reset()
                }

                override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
                    super.onIsPlayingChanged(eventTime, isPlaying)
                    if (isPlaying) {
                        mPlayListener?.onStart()
                    } else if (player.playbackState == Player.STATE_ENDED) {
                        mPlayListener?.onComplete()
                    }
                }

                override fun onLoadError(
                    eventTime: AnalyticsListener.EventTime,
                    loadEventInfo: LoadEventInfo,
                    mediaLoadData: MediaLoadData,
                    error: IOException,
                    connectionOpened: Boolean
                ) {
                    mPlayListener?.onError(error)
                    LogManager.logInfo(TAG) { error.message.toString() }
                    reset()
                }
            })
            mPlayer = player
            mMediaSourceFactory = DefaultMediaSourceFactory(context)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { e.message.toString() }
        }
    }

    private fun prepareAndPlay(audioPlayerConfig: AudioPlayerConfig) {
        mAudioConfig = audioPlayerConfig
        // Stops the sound that was playing before the new config is checked, so even a rejected
        // request silences it.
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

        // A missing uri or factory ends the call silently, and no callback is made.
        val uri = audioPlayerConfig.uri ?: return
        val factory = mMediaSourceFactory ?: return

        val mediaItem = com.google.android.exoplayer2.MediaItem.fromUri(uri)
        if (audioPlayerConfig.playTimes < 0) {
            // negative play times: a single media item with repeat mode 1
            player.setMediaItem(mediaItem)
            player.setRepeatMode(1)
        } else {
            // otherwise the media source is queued playTimes times, repeat mode 0
            val mediaSource = factory.createMediaSource(mediaItem)
            // The same source is queued playTimes times, for example 3 gives three entries that
            // play in turn and then end.
            player.setMediaSources(Collections.nCopies(audioPlayerConfig.playTimes, mediaSource))
            player.setRepeatMode(0)
        }

        LogManager.logWarning(TAG) { "Set media item finished. res: $uri, play times: ${audioPlayerConfig.playTimes}" }
        // Playback starts once the media is prepared, and onStart then comes through
        // onIsPlayingChanged.
        player.prepare()
        player.setPlayWhenReady(true)
    }

    /**
     * Shared by prepareAndPlay and both error handlers, and does nothing before the player exists.
     */
    private fun reset() {
        mPlayer?.setPlayWhenReady(false)
        mPlayer?.stop()
    }

    private fun throwOrLog(msg: String) {
        if (AppContextHolder.accessors.isForeground()) {
            throw IllegalStateException(msg)
        } else {
            LogManager.logInfo(TAG) { msg }
        }
    }

    /**
     * mAudioConfig is kept, so getPlayingAudioConfig still returns the last config, while
     * isPlaying turns false and canPlay then allows a new sound.
     */
    override fun stop() {
        mPlayer?.stop()
    }
}
