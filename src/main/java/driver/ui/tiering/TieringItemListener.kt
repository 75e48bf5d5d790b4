/*
 * Base callbacks for per-item page events, all empty, so subclasses override only what they need;
 * each receives the item view and its tab key.
 */
package driver.ui.tiering

import android.view.View

open class TieringItemListener {
    open fun onItemSelected(itemView: View, tabKey: Int, position: Int) {}

    @Suppress("UNUSED_PARAMETER")
    open fun onItemScrolled(
        itemView: View,
        tabKey: Int,
        position: Int,
        positionOffset: Float,
    ) {
    }

    open fun onItemScrollStateChanged(itemView: View, tabKey: Int, state: Int) { }
}
