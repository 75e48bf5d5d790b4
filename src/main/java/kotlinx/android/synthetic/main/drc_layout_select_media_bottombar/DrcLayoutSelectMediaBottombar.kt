package kotlinx.android.synthetic.main.drc_layout_select_media_bottombar

import android.view.View
import android.widget.TextView
import com.dalveren.android.base.roboto.widget.RobotoTextView
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout drc_layout_select_media_bottombar.
val View.tv_tips: TextView get() = findViewById(R.id.tv_tips)
val View.tv_pick_next: RobotoTextView get() = findViewById(R.id.tv_pick_next)
