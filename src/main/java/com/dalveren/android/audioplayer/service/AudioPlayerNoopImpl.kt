/*
 * Implements the audio player service with no behaviour: every play, control and listener call
 * returns without effect, and the queries report a fixed state.
 */
package com.dalveren.android.audioplayer.service

import android.net.Uri
import com.dalveren.android.spear.SpearNoop
import audioplayer.AudioPlayerConfig
import audioplayer.PlayerCallback

@SpearNoop
class AudioPlayerNoopImpl : IAudioPlayerService {
    /**
     * Returns true even though playAssets and every play overload do nothing, so callers that
     * check first hear nothing.
     */
    override fun canPlay(): Boolean {
        return true
    }
    override fun playAssets(assetsName: String, audioPlayerConfig: AudioPlayerConfig) {
    }

    override fun play(path: String, audioPlayerConfig: AudioPlayerConfig) {
    }

    override fun play(uri: Uri, audioPlayerConfig: AudioPlayerConfig) {
    }

    override fun play(index: Int, audioPlayerConfig: AudioPlayerConfig) {
    }

    override fun stop() {
    }

    override fun pause() {
    }

    override fun isPlaying(): Boolean {
        return false
    }

    override fun resume() {
    }

    override fun setPlayListener(listener: PlayerCallback) {
    }

    override fun resetPlayListener() {
    }

    /**
     * Null because nothing is ever played.
     */
    override fun getPlayingAudioConfig(): AudioPlayerConfig? {
        return null
    }
}
