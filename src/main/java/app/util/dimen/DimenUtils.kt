package app.util.dimen

import app.debug.AppContextHolder
import com.dalveren.android.foody.kit.ui.DisplayHelper

/**
 * Convert dp to pixels.
 *
 * @return Pixels
 */
fun Float.dpToPx(): Int = dpToPixels(this)

/**
 * Convert dp to pixels.
 *
 * @param dp Dp value
 *
 * @return Pixels
 */
private fun dpToPixels(dp: Float): Int {
    // dp is truncated to an integer first, so 1.9f converts as 1 dp.
    return DisplayHelper.dpToPx(AppContextHolder.requireContext(), dp.toInt())
}
