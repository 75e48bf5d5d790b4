/*
 * Wraps a RecyclerView adapter observer, logs every change event and passes each one on to the
 * wrapped observer. Only range insertions shift their start position, and only when that start is
 * above zero; every other event keeps its positions. Insertions and payload changes also notify
 * the optional callback with the unshifted start, after the wrapped observer has been told.
 */
package com.dalveren.foody.driver.im.adapter

import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import chat.ItemClickListener
import app.log3.LogManager

class ChatAdapterDataObserverProxy(
    observer: AdapterDataObserver,
    private val positionOffset: Int,
    private val callback: ItemClickListener?
) : AdapterDataObserver() {

    private val delegate: AdapterDataObserver = observer

    override fun onChanged() {
        LogManager.logDebug("AdapterDataObserverProxy") { "onChanged" }
        delegate.onChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        LogManager.logDebug("AdapterDataObserverProxy") { "onItemRangeChanged:$positionStart:$itemCount" }
        delegate.onItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Only insertions after the first position are shifted by the offset
        val start = if (positionStart > 0) {
            positionStart + positionOffset
        } else {
            positionStart
        }
        LogManager.logDebug("AdapterDataObserverProxy") { "onItemRangeInserted:$start:$itemCount" }
        delegate.onItemRangeInserted(start, itemCount)
        // The callback gets the original positionStart, not the shifted start.
        callback?.onItemClick(positionStart)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        LogManager.logDebug("AdapterDataObserverProxy") { "onItemRangeMoved:$fromPosition:$toPosition:$itemCount" }
        delegate.onItemRangeMoved(fromPosition, toPosition, itemCount)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        LogManager.logDebug("AdapterDataObserverProxy") { "onItemRangeRemoved:$positionStart:$itemCount" }
        delegate.onItemRangeRemoved(positionStart, itemCount)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        LogManager.logDebug("AdapterDataObserverProxy") { "onItemRangeChanged payload:$positionStart:$itemCount" }
        delegate.onItemRangeChanged(positionStart, itemCount, payload)
        // Only this payload overload triggers the long-click callback; the two-argument change
        // overload does not.
        callback?.onItemLongClick(positionStart)
    }
}
