/*
 * Tracks one selected position in a fixed list and redraws only the rows whose selection changed.
 * It does this with a payload-tagged partial rebind.
 */
package adapter

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

abstract class SelectableListAdapter<D, VH : RecyclerView.ViewHolder>(
    dataList: List<D>
) : RecyclerView.Adapter<VH>() {

    val dataList = dataList

    /**
     * Starts at 0, so the first item counts as selected until the position is set.
     */
    var selectedPosition: Int = 0
        set(value) {
            if (value == field) return
            // Both the old and new rows are notified with the selection payload, so each goes
            // through bindSelectionChange. Moving from 2 to 5 rebinds rows 2 and 5 only.
            notifyItemChanged(field, "payload_selection_change")
            field = value
            notifyItemChanged(value, "payload_selection_change")
        }

    fun isSelected(position: Int): Boolean {
        return selectedPosition == position
    }

    fun getSelectedItem(): D? {
        // Gives null when the position is outside the list, for example when the list is empty.
        return dataList.getOrNull(selectedPosition)
    }

    abstract fun bindSelectionChange(holder: VH, position: Int)

    @CallSuper
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // Only binds carrying the payload that the setter sends take the light path. All other
        // binds fall through to the full bind.
        if (payloads.contains(PL_SELECTION_CHANGE)) {
            bindSelectionChange(holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {

        private const val PL_SELECTION_CHANGE = "payload_selection_change"
    }
}
