package kotlinx.android.synthetic.main.fd_activity_update_location

import android.app.Activity
import android.widget.ImageView
import com.dalveren.android.base.roboto.widget.RobotoTextView
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout fd_activity_update_location.
val Activity.iv_app_bar_back: ImageView? get() = findViewById(R.id.iv_app_bar_back)
val Activity.tv_app_bar_done: RobotoTextView? get() = findViewById(R.id.tv_app_bar_done)
val Activity.tv_address: RobotoTextView get() = findViewById(R.id.tv_address)
