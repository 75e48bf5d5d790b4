/*
 * Process-wide accumulator of frame costs and dropped-frame counts, shared by every frame monitor;
 * record adds to running totals and feeds the smooth rate calculator, whose block range counts
 * blockRangeInfo exposes, until reset clears all three.
 */
package com.dalveren.apm.fps.monitors

import com.dalveren.apm.base.extension.Nanoseconds
import com.dalveren.apm.base.support.SmoothRateCalculator

object DropFrameRateCalculator {
    var dropCountTotal: Long = 0
        private set

    var totalFrameCostNs = 0L
        private set

    private var smoothRateCalculator = SmoothRateCalculator()

    fun record(frameNs: Nanoseconds, dropCount: Int) {
        dropCountTotal += dropCount.toLong()
        totalFrameCostNs += frameNs.value
        smoothRateCalculator.recordFrameNanos(frameNs.value)
    }

    fun blockRangeInfo(): LongArray = smoothRateCalculator.blockRangeCounts

    fun reset() {
        dropCountTotal = 0
        totalFrameCostNs = 0
        smoothRateCalculator.reset()
    }

}
