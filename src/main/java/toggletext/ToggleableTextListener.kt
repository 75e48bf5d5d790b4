/*
 * Listener for expand and collapse of a ToggleableTextView; both default to doing nothing, so
 * implementers override only what they need.
 */
package toggletext

import com.dalveren.android.widgets.toggleabletextview.ToggleableTextView

interface ToggleableTextListener {

    fun expand(view: ToggleableTextView) {
        /*no-op*/
    }

    fun collapse(view: ToggleableTextView) {
        /*no-op*/
    }
}
