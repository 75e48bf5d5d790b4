package kotlinx.android.synthetic.main.drc_choose_photo_layout_gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import vn.foody.delivery.R

// The Kotlin synthetic accessor an Android build generates for layout drc_choose_photo_layout_gallery.
val View.rv_gallery: RecyclerView get() = findViewById(R.id.rv_gallery)
