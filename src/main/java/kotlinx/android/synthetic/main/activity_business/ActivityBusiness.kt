package kotlinx.android.synthetic.main.activity_business

import android.app.Activity
import android.widget.FrameLayout
import vn.foody.delivery.R

// The Kotlin synthetic accessor an Android build generates for layout activity_business.
val Activity.react_container: FrameLayout get() = findViewById(R.id.react_container)
