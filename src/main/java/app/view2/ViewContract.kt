/*
 * Contract for a lifecycle-observing view that can refresh, scale, release itself and expose its
 * View.
 */
package app.view2

import android.view.View
import app.hybrid.HybridActivityObserver

interface ViewContract : HybridActivityObserver {
    fun refresh()
    fun setScale(scale: Float)
    fun release()
    fun getView(): View?
}
