package kotlinx.android.synthetic.main.activity_navigate_debug

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_navigate_debug.
val Activity.router_path_edt: EditText get() = findViewById(R.id.router_path_edt)
val Activity.router_label_react: Button get() = findViewById(R.id.router_label_react)
val Activity.router_label_forbidden_zone: Button get() = findViewById(R.id.router_label_forbidden_zone)
val Activity.router_label_h5: Button get() = findViewById(R.id.router_label_h5)
val Activity.router_label_login: Button get() = findViewById(R.id.router_label_login)
val Activity.router_label_main: Button get() = findViewById(R.id.router_label_main)
val Activity.router_label_profile: Button get() = findViewById(R.id.router_label_profile)
val Activity.router_label_setting: Button get() = findViewById(R.id.router_label_setting)
val Activity.router_label_safemode: Button get() = findViewById(R.id.router_label_safemode)
val Activity.navigate_argument_flags: Spinner get() = findViewById(R.id.navigate_argument_flags)
val Activity.router_args_container: LinearLayout get() = findViewById(R.id.router_args_container)
val Activity.router_add_arg_btn: Button get() = findViewById(R.id.router_add_arg_btn)
val Activity.router_open_btn: Button get() = findViewById(R.id.router_open_btn)
