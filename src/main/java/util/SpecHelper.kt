package util

import android.view.View
import android.view.ViewGroup

/** Turns a layout size (a pixel size or WRAP_CONTENT) into the measure spec that measures a view to it. */
class SpecHelper {
    companion object {
        fun makeMeasureSpec(size: Int): Int {
            val mode = if (size == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode)
        }
    }
}
