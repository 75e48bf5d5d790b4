package kotlinx.android.synthetic.main.fd_view_delivery_details_food_group.view

import android.view.View
import android.widget.TextView
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout fd_view_delivery_details_food_group.
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
