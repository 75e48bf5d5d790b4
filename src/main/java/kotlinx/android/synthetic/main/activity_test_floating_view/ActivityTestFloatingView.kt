package kotlinx.android.synthetic.main.activity_test_floating_view

import android.app.Activity
import android.widget.Button
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_test_floating_view.
val Activity.btn_show_normal_notify: Button get() = findViewById(R.id.btn_show_normal_notify)
val Activity.btn_show_long_notify: Button get() = findViewById(R.id.btn_show_long_notify)
val Activity.btn_show_normal_dialog: Button get() = findViewById(R.id.btn_show_normal_dialog)
val Activity.btn_show_global_dialog: Button get() = findViewById(R.id.btn_show_global_dialog)
