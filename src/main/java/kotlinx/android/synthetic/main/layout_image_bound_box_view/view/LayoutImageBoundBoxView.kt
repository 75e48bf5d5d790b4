package kotlinx.android.synthetic.main.layout_image_bound_box_view.view

import android.view.View
import android.widget.ScrollView
import com.dalveren.selectionview.SelectionView
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout layout_image_bound_box_view.
val View.scroll_view: ScrollView get() = findViewById(R.id.scroll_view)
val View.selection_view: SelectionView get() = findViewById(R.id.selection_view)
