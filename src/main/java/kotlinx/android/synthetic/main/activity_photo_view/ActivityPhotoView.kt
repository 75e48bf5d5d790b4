package kotlinx.android.synthetic.main.activity_photo_view

import android.app.Activity
import com.dalveren.android.widgets.photoviewer.widgets.SafeViewPager
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_photo_view.
val Activity.photo_viewpager: SafeViewPager? get() = findViewById(R.id.photo_viewpager)
