/*
 * Declares the audio player service: playback started from an asset name, file path, Uri or index,
 * each with a config. It also covers pause, resume, stop, state queries and a single listener slot
 * that can be set and reset.
 */
package com.dalveren.android.audioplayer.service

import android.net.Uri
import androidx.annotation.MainThread
import com.dalveren.android.spear.SpearService
import audioplayer.AudioPlayerConfig
import audioplayer.PlayerCallback

@SpearService
interface IAudioPlayerService {

    @MainThread
    fun canPlay(): Boolean

    @MainThread
    fun playAssets(assetsName: String, audioPlayerConfig: AudioPlayerConfig)

    @MainThread
    fun play(path: String, audioPlayerConfig: AudioPlayerConfig)

    @MainThread
    fun play(uri: Uri, audioPlayerConfig: AudioPlayerConfig)

    @MainThread
    fun play(index: Int, audioPlayerConfig: AudioPlayerConfig)

    @MainThread
    fun stop()

    @MainThread
    fun pause()

    @MainThread
    fun isPlaying(): Boolean

    @MainThread
    fun resume()

    fun setPlayListener(listener: PlayerCallback)

    fun resetPlayListener()

    fun getPlayingAudioConfig(): AudioPlayerConfig?
}
