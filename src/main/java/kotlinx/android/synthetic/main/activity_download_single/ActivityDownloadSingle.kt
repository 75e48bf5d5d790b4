package kotlinx.android.synthetic.main.activity_download_single

import android.app.Activity
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_download_single.
val Activity.statusTv: TextView get() = findViewById(R.id.statusTv)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val Activity.actionView: Button get() = findViewById(R.id.actionView)
