/*
 * Pairs a floating view type with its data and an optional click listener.
 */
package floating

import com.dalveren.foody.driver.floatingview.ViewType
import overlay.OverlayView

data class FloatingViewInfo<out T>(
    val viewType: ViewType,
    val data: T,
    val onClickListener: OverlayView.OverlayListener?
)
