/*
 * Shared tuning constants for looper monitoring: queue capacities, a ten-second maximum
 * aggregation window, and millisecond thresholds.
 */
package com.dalveren.apm.looper.utils

object Configs {
    /**
     *值大一点好，Loop event 数量小的时候，可能会一直持有
     */
    const val ROLLING_QUEUE_SIZE = 500
    const val FAT_QUEUE_SIZE = 200
    const val PENDING_QUEUE_SIZE = 200
    /**
     *性能帧最大聚合时间
     */
    const val MAX_RECORD_DURATION_MS = 10 * 1000
    /**
     *性能帧的聚合阈值 20ms
     */
    const val THRESHOLD_AGGREGATION_MS = 20
    /**
     *主线程消息的耗时阈值
     */
    const val THRESHOLD_FAT_MESSAGE = 200
}
