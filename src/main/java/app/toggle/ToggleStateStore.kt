/*
 * Holds toggle states by int key in a SparseArray; getState returns null for a key never set.
 */
package app.toggle

import android.util.SparseArray
import com.dalveren.android.widgets.toggleabletextview.state.ToggleState

internal class ToggleStateStore {
    private val states = SparseArray<ToggleState>()
    fun getState(key: Int): ToggleState? {
        return states.get(key)
    }

    fun setState(key: Int, state: ToggleState) {
        states.put(key,  state)
    }

}
