package kotlinx.android.synthetic.main.activity_rn_stub_config

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_rn_stub_config.
val Activity.switch_open_debug: SwitchCompat get() = findViewById(R.id.switch_open_debug)
val Activity.tv_ip: TextView get() = findViewById(R.id.tv_ip)
val Activity.fetch_config: Button get() = findViewById(R.id.fetch_config)
val Activity.tv_pages: TextView get() = findViewById(R.id.tv_pages)
