/*
 * Test screen for the audio player service that SpearServiceLoader returns. init registers a
 * callback that only logs start, completion and errors, and it wires three buttons: play a bundled
 * asset with a volume and repeat count taken from the edit texts, stop, and show the config now
 * playing. onDestroy clears the listener and stops playback.
 */
package com.dalveren.foody.driver.test

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.log3.LogManager
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import app.util.LazyFactory
import audioplayer.AudioPlayerConfig
import audioplayer.PlayerCallback
import com.dalveren.android.audioplayer.service.IAudioPlayerService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import kotlinx.android.synthetic.main.activity_test_audioplayer.*

class AudioPlayerTestActivity : AppCompatActivity() {

    // Every read of audioService goes through audioServiceLazy.value, which can be null, so every
    // use is a safe call.
    private val audioServiceLazy = LazyFactory.create {
        SpearServiceLoader.getService(IAudioPlayerService::class.java)
    }
    val audioService: IAudioPlayerService?
        get() {
            return audioServiceLazy.value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_test_audioplayer)
        } catch (ex: Resources.NotFoundException) {
            AOPHelper.logException(ex)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        init()
        ActivityLifecycleManager.createEnd(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener registered in init, then stops playback.
        audioService?.resetPlayListener()
        audioService?.stop()
    }


    @SuppressLint("SetTextI18n")
    fun init() {
        // The callback only writes log lines; onError logs at info level and the other two at
        // debug level.
        audioService?.setPlayListener(object : PlayerCallback
        {
            override fun onComplete() {
                LogManager.logDebug("AudioPlayerTestActivity") { "onPlayerIdle" }
            }

            override fun onError(e: Exception) {
                LogManager.logInfo("AudioPlayerTestActivity") { "onPlayEvent:$e" }
            }

            override fun onStart() {
                LogManager.logDebug("AudioPlayerTestActivity") { "onPlayerPlaying" }
            }
        })
        // These are safe calls, so a view missing from the layout is left without a handler
        // instead of throwing.
        btn_test_asset_play?.setOnClickListener(this::onPlayAssetClick)
        stop_btn?.setOnClickListener(this::onStopClick)
        get_audio_config_btn?.setOnClickListener(this::onGetAudioConfigClick)
    }

    // Returns the default for empty text or text that is not an Int, for example "abc" gives 50
    // for the volume; there is no range check, so "-5" is passed on as -5.
    private fun readIntOrDefault(editText: EditText, defaultValue: Int): Int {
        return editText.text.toString().let { text ->
            if (text.isNotEmpty()) {
                kotlin.runCatching {
                    text.toInt()
                }.getOrDefault(defaultValue)
            } else {
                defaultValue
            }
        }
    }

    // The service is looked up again through SpearServiceLoader rather than through audioService;
    // if the lookup returns null, nothing plays. The defaults are volume 50 and one play.
    private fun onPlayAssetClick(v: View) {
        SpearServiceLoader.getService(IAudioPlayerService::class.java)?.playAssets(
            "new_order_noti.mp3",
            AudioPlayerConfig(
                tag = "test_tag",
                volume = readIntOrDefault(volume_et, 50),
                playTimes = readIntOrDefault(repeat_count_et, 1)
            )
        )
    }

    private fun onStopClick(v: View) {
        audioService?.stop()
    }

    private fun onGetAudioConfigClick(v: View) {
        // If there is no service or no current config, each field is printed as "null", as in
        // "tag=null, volume=null, playTimes=null".
        val config = audioService?.getPlayingAudioConfig()
        audio_config_tv.setText("getPlayingAudioConfig() >>> tag=${config?.tag}, volume=${config?.volume}, playTimes=${config?.playTimes}")
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this);
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this);
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart()
        ActivityLifecycleManager.startEnd(this);
    }
}
