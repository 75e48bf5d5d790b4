package kotlinx.android.synthetic.main.activity_test_page_h5

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_test_page_h5.
val Activity.text_url: EditText get() = findViewById(R.id.text_url)
val Activity.btn_goto_h5_page: Button get() = findViewById(R.id.btn_goto_h5_page)
