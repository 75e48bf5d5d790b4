package kotlinx.android.synthetic.main.activity_test_notify

import android.app.Activity
import android.widget.Button
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_test_notify.
val Activity.btn_test_notify_to_web: Button get() = findViewById(R.id.btn_test_notify_to_web)
val Activity.btn_test_notify_to_unique: Button get() = findViewById(R.id.btn_test_notify_to_unique)
val Activity.btn_test_notify_to_current: Button get() = findViewById(R.id.btn_test_notify_to_current)
val Activity.btn_test_notify_to_notify: Button get() = findViewById(R.id.btn_test_notify_to_notify)
val Activity.btn_test_ops_notify: Button get() = findViewById(R.id.btn_test_ops_notify)
