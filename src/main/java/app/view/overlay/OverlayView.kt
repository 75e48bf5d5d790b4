/*
 * Overlay contract adding view access, hiding and visibility control to activity observation.
 */
package app.view.overlay

import android.view.View
import app.hybrid.HybridActivityObserver

interface OverlayView : HybridActivityObserver {

    fun getView(): View?
    fun hide()
    fun setVisibility(visibility: Int)
}
