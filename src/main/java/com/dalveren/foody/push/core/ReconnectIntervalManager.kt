/*
 * Supplies the delay before a reconnect attempt by walking a configured interval list, then
 * repeating its last entry, with 15000 as the fallback.
 */
package com.dalveren.foody.push.core

import java.util.concurrent.atomic.AtomicInteger

class ReconnectIntervalManager {

    companion object{
        const val RECONNECT_INTERVAL = 15000L
    }

    var reconnectIntervals: Array<Long>? = null
        set(value) {
            // Only the first non-null list is kept; later assignments are ignored.
            if (field != null) return

            field = value
            currentIntervalIndex.set(-1)
        }

    val currentIntervalIndex = AtomicInteger(-1)

    fun getReconnectInterval(): Long {
        val intervals = reconnectIntervals

        if(intervals == null || intervals.isEmpty())
            return RECONNECT_INTERVAL

        // For example, with [1000, 5000], calls give 1000, 5000, 5000 until markReconnectSuccess
        // resets the index.
        var index = currentIntervalIndex.incrementAndGet()

        return if (index < 0 || index >= intervals.size) {
            getOrReturnValidInterval(intervals.last())
        } else {
            intervals[index].run { getOrReturnValidInterval(this) }
        }
    }

    fun markReconnectSuccess() {
        currentIntervalIndex.set(-1)
    }

    /**
     * Negative entries fall back to 15000.
     */
    private fun getOrReturnValidInterval(interval: Long): Long = if (interval < 0) RECONNECT_INTERVAL else interval
}
