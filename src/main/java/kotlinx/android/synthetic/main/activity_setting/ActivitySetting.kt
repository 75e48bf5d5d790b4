package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.foody.driver.ui.LoadableSwitchCompat
import com.dalveren.foody.driver.widgets.BadgeView
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_setting.
val Activity.about_badge_view: BadgeView? get() = findViewById(R.id.about_badge_view)
val Activity.auto_accept_order: ConstraintLayout get() = findViewById(R.id.auto_accept_order)
val Activity.auto_accept_order_title: RobotoTextView get() = findViewById(R.id.auto_accept_order_title)
val Activity.auto_accept_order_disabled: RobotoTextView get() = findViewById(R.id.auto_accept_order_disabled)
val Activity.switch_auto_accept: LoadableSwitchCompat get() = findViewById(R.id.switch_auto_accept)
val Activity.toolbar: RobotoToolBar get() = findViewById(R.id.toolbar)
