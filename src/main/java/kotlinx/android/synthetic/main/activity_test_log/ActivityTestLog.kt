package kotlinx.android.synthetic.main.activity_test_log

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_test_log.
val Activity.et_begin_date: EditText get() = findViewById(R.id.et_begin_date)
val Activity.et_end_date: EditText get() = findViewById(R.id.et_end_date)
val Activity.btn_log_report: Button get() = findViewById(R.id.btn_log_report)
