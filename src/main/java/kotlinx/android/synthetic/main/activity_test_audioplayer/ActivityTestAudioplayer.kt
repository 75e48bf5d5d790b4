package kotlinx.android.synthetic.main.activity_test_audioplayer

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_test_audioplayer.
val Activity.volume_et: EditText get() = findViewById(R.id.volume_et)
val Activity.repeat_count_et: EditText get() = findViewById(R.id.repeat_count_et)
val Activity.btn_test_asset_play: Button get() = findViewById(R.id.btn_test_asset_play)
val Activity.stop_btn: Button get() = findViewById(R.id.stop_btn)
val Activity.get_audio_config_btn: Button get() = findViewById(R.id.get_audio_config_btn)
val Activity.audio_config_tv: TextView get() = findViewById(R.id.audio_config_tv)
