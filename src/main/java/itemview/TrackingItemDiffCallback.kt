package itemview

import androidx.recyclerview.widget.DiffUtil
import app.tracking8.TrackingEvent2

/**
 * Diff rule of the debug tracking list: an event is the same item when its time matches, and
 * unchanged when all its fields are equal.
 */
class TrackingItemDiffCallback : DiffUtil.ItemCallback<TrackingEvent2>() {
    override fun areItemsTheSame(oldItem: TrackingEvent2, newItem: TrackingEvent2): Boolean =
        oldItem.time == newItem.time

    override fun areContentsTheSame(oldItem: TrackingEvent2, newItem: TrackingEvent2): Boolean =
        oldItem == newItem
}
