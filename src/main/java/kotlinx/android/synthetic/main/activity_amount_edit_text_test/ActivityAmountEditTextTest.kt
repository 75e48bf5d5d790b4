package kotlinx.android.synthetic.main.activity_amount_edit_text_test

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.dalveren.foody.driver.widgets.AmountEditText
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_amount_edit_text_test.
val Activity.test_et: AmountEditText get() = findViewById(R.id.test_et)
val Activity.separator_et: EditText get() = findViewById(R.id.separator_et)
val Activity.group_count_et: EditText get() = findViewById(R.id.group_count_et)
val Activity.max_length_et: EditText get() = findViewById(R.id.max_length_et)
val Activity.auto_format_sc: SwitchCompat get() = findViewById(R.id.auto_format_sc)
val Activity.decimal_support_sc: SwitchCompat get() = findViewById(R.id.decimal_support_sc)
