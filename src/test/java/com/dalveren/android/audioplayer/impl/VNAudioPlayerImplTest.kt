package com.dalveren.android.audioplayer.impl

import app.debug.AppContextHolder
import app.services.SpearServiceLoader
import audioplayer.AudioPlayerConfig
import audioplayer.PlayerCallback
import com.dalveren.android.audioplayer.service.IAudioPlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The audio player the app fetches from the service loader. */
@RunWith(RobolectricTestRunner::class)
class VNAudioPlayerImplTest {
    private val errors = mutableListOf<Exception>()
    private val callback = object : PlayerCallback {
        override fun onStart() {}
        override fun onError(exception: Exception) {
            errors.add(exception)
        }
        override fun onComplete() {}
    }

    @Test
    fun zeroPlayTimesIsRejectedBeforeAnyPlayback() {
        // As BaseApplication does on attach.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val player = SpearServiceLoader.getService(IAudioPlayerService::class.java)!!
        assertTrue(player is VNAudioPlayerImpl)
        player.setPlayListener(callback)
        val config = AudioPlayerConfig(playTimes = 0, tag = "new_order")

        player.play("/sdcard/new_order.mp3", config)

        assertEquals("Invalid config", errors.single().message)
        assertSame(config, player.getPlayingAudioConfig())
        assertFalse(player.isPlaying())
        assertTrue(player.canPlay())
    }
}
