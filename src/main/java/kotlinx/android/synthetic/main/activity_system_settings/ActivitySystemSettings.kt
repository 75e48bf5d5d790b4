package kotlinx.android.synthetic.main.activity_system_settings

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_system_settings.
val Activity.toolbar: RobotoToolBar get() = findViewById(R.id.toolbar)
val Activity.access_camera: FrameLayout get() = findViewById(R.id.access_camera)
val Activity.display_over_other_apps: FrameLayout get() = findViewById(R.id.display_over_other_apps)
val Activity.switch_access_camera: SwitchCompat get() = findViewById(R.id.switch_access_camera)
val Activity.switch_access_album: SwitchCompat get() = findViewById(R.id.switch_access_album)
val Activity.switch_display_over_other_apps: SwitchCompat get() = findViewById(R.id.switch_display_over_other_apps)
