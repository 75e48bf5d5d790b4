package com.dalveren.shopeetracker.eventhandler

/**
 * Event type ids: the keys of EventTypeStrategyManager.dic (0 and 1 are the legacy ids). A
 * performance action reports 3 (PerformanceUserAction.getType).
 */
object EventType {
    const val UBT = 6
    const val PERFORMANCE = 3
    const val APMS = 5
    const val DATAPOINT = 4
    const val V3 = 2
    const val REALTIME_UBT = 7
}
