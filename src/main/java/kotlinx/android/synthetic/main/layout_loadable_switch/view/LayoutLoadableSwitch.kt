package kotlinx.android.synthetic.main.layout_loadable_switch.view

import android.view.View
import com.dalveren.foody.driver.ui.DisableBounceSwitchCompat
import vn.foody.delivery.R

// The Kotlin synthetic accessor an Android build generates for the views of the loadable switch's
// layout (loadable_switch_compat here).
val View.switch_check_in: DisableBounceSwitchCompat get() = findViewById(R.id.switch_check_in)
