/*
 * Tunes when and how much of one event type gets sent, backing off on failure and resetting on
 * success. successHandle restores sendCount and interval to the defaultSendCount and
 * defaultInterval values captured at construction.
 */
package com.dalveren.shopeetracker.strategy

import kotlin.math.max
import kotlin.math.min

class EventTypeStrategy(
    var enable: Boolean = true,
    var threshold: Int = 20,
    var interval: Int = 10,
    var sendCount: Int = 100,
    var maxDataSize: Int = 1024 * 1024,
    var shouldUpload: Boolean = true,
    var singleMaxDataSize: Int = 200 * 1024,
) {
    var currentCount: Int = 0
    var lastSendTime: Long = 0
    var defaultInterval: Int = interval
    var defaultSendCount: Int = sendCount
    private val minSendCount: Int = 1
    private val maxInterval: Int = 600

    public fun successHandle() {
        sendCount = defaultSendCount
        interval = defaultInterval
    }

    // Back off after a failed send: halve the batch size and double the interval, within bounds
    public fun failHandle() {
        // Example: sendCount 100 becomes 50, then 25, and never drops below 1; interval 10 becomes
        // 20, then 40, and stops at 600.
        sendCount = max(minSendCount, sendCount.div(2))
        interval = min(maxInterval, interval * 2)
    }

}
