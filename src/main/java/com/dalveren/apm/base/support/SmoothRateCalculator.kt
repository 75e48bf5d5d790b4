/*
 * Sorts frame intervals, given in nanoseconds or milliseconds, into nine duration buckets and
 * turns the counts into a weighted ratio between 0 and 1. Each record call bumps recordsCount and
 * exactly one bucket. smoothRate reads these counters and reset zeroes them, so a window is the
 * records between two resets.
 */
package com.dalveren.apm.base.support

class SmoothRateCalculator {
    companion object {
        //[L1, L2, L3, L4, L5, L6, L7, L8, L9]
        //[<L1, (L1,L2), (L2,L3), ..., (L8,L9), >L9]
        const val DEFAULT_FRAME_INTERVAL_NANOS = 16666667L

        const val FRAME_PERFECT_NS = DEFAULT_FRAME_INTERVAL_NANOS * 1.5 //25ms
        const val FRAME_GREAT_NS = DEFAULT_FRAME_INTERVAL_NANOS * 2.5  //41.7ms
        const val FRAME_BEST_NS = DEFAULT_FRAME_INTERVAL_NANOS * 4.5 //75ms
        const val FRAME_GOOD_NS = DEFAULT_FRAME_INTERVAL_NANOS * 6.5  //108ms
        const val FRAME_NORMAL_NS = DEFAULT_FRAME_INTERVAL_NANOS * 8.5 //141ms
        const val FRAME_MIDDLE_NS = DEFAULT_FRAME_INTERVAL_NANOS * 16.5 //275ms
        const val FRAME_BAD_NS = DEFAULT_FRAME_INTERVAL_NANOS * 24.5 //408ms
        const val FRAME_TERRIBLE_NS = DEFAULT_FRAME_INTERVAL_NANOS * 32.5 //541ms

        /**
         * The millisecond bounds scale from 16.67, so they sit slightly above their nanosecond
         * twins: 1.5 × 16.67 = 25.005 ms.
         */
        const val DEFAULT_FRAME_INTERVAL_MS = 16.67

        const val FRAME_PERFECT_MS = DEFAULT_FRAME_INTERVAL_MS * 1.5 //25ms
        const val FRAME_GREAT_MS = DEFAULT_FRAME_INTERVAL_MS * 2.5 //41.7ms
        const val FRAME_BEST_MS = DEFAULT_FRAME_INTERVAL_MS * 4.5 //75ms
        const val FRAME_GOOD_MS = DEFAULT_FRAME_INTERVAL_MS * 6.5 //108ms
        const val FRAME_NORMAL_MS = DEFAULT_FRAME_INTERVAL_MS * 8.5 //141ms
        const val FRAME_MIDDLE_MS = DEFAULT_FRAME_INTERVAL_MS * 16.5 //275ms
        const val FRAME_BAD_MS = DEFAULT_FRAME_INTERVAL_MS * 24.5 //408ms
        const val FRAME_TERRIBLE_MS = DEFAULT_FRAME_INTERVAL_MS * 32.5 //541ms
    }

    /**
     * Slot i holds intervals below bound i and at or above bound i-1. Slot 8 takes everything at
     * or above the 32.5-frame bound.
     */
    val blockRangeCounts = LongArray(9)
    var recordsCount = 0L

    fun recordFrameNanos(frameInterval: Long) {
        recordsCount += 1
        // Comparisons are strictly less-than. For example, 30000000 ns is not below 25000000.5 but
        // is below 41666667.5, so it lands in slot 1.
        val intervalD = frameInterval.toDouble()
        when {
            intervalD < FRAME_PERFECT_NS -> blockRangeCounts[0]++
            intervalD < FRAME_GREAT_NS -> blockRangeCounts[1]++
            intervalD < FRAME_BEST_NS -> blockRangeCounts[2]++
            intervalD < FRAME_GOOD_NS -> blockRangeCounts[3]++
            intervalD < FRAME_NORMAL_NS -> blockRangeCounts[4]++
            intervalD < FRAME_MIDDLE_NS -> blockRangeCounts[5]++
            intervalD < FRAME_BAD_NS -> blockRangeCounts[6]++
            intervalD < FRAME_TERRIBLE_NS -> blockRangeCounts[7]++
            else -> blockRangeCounts[8]++
        }
    }

    fun recordFrameMillis(frameInterval: Long) {
        recordsCount += 1
        // Inputs are whole milliseconds, so 25 ms still goes to slot 0 because it is below 25.005.
        val intervalD = frameInterval.toDouble()
        when {
            intervalD < FRAME_PERFECT_MS -> blockRangeCounts[0]++
            intervalD < FRAME_GREAT_MS -> blockRangeCounts[1]++
            intervalD < FRAME_BEST_MS -> blockRangeCounts[2]++
            intervalD < FRAME_GOOD_MS -> blockRangeCounts[3]++
            intervalD < FRAME_NORMAL_MS -> blockRangeCounts[4]++
            intervalD < FRAME_MIDDLE_MS -> blockRangeCounts[5]++
            intervalD < FRAME_BAD_MS -> blockRangeCounts[6]++
            intervalD < FRAME_TERRIBLE_MS -> blockRangeCounts[7]++
            else -> blockRangeCounts[8]++
        }
    }

    fun reset() {
        recordsCount = 0
        blockRangeCounts[0] = 0
        blockRangeCounts[1] = 0
        blockRangeCounts[2] = 0
        blockRangeCounts[3] = 0
        blockRangeCounts[4] = 0
        blockRangeCounts[5] = 0
        blockRangeCounts[6] = 0
        blockRangeCounts[7] = 0
        blockRangeCounts[8] = 0
    }

    fun smoothRate(): Double {
        // An empty window returns 0.0 instead of dividing zero by zero.
        if (recordsCount == 0L) {
            return 0.0
        }
        // Slots 0 and 1 count once and slot 2 twice, in both the numerator and the denominator.
        // Slower slots add only to the denominator, with weights 2, 4, 4, 8, 16 and 32. Example: 6
        // in slot 0 and 2 in slot 3 give 6 / (6 + 4) = 0.6.
        val smoothCount = (blockRangeCounts[0] + blockRangeCounts[1] + (blockRangeCounts[2] shl 1))
        val allCount = smoothCount +
                (blockRangeCounts[3] shl 1) +
                (blockRangeCounts[4] shl 2) +
                (blockRangeCounts[5] shl 2) +
                (blockRangeCounts[6] shl 3) +
                (blockRangeCounts[7] shl 4) +
                (blockRangeCounts[8] shl 5)
        return smoothCount.toDouble() / allCount.toDouble()
    }
}
