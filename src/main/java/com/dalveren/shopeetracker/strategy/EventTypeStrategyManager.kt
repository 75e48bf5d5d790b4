/*
 * Gives each event-type id from 2 to 7 its own shared EventTypeStrategy. Back-off state set
 * through failHandle therefore persists per type for the process.
 */
package com.dalveren.shopeetracker.strategy

object EventTypeStrategyManager {
    val dic: Map<Int, EventTypeStrategy> = mapOf(
        2 to EventTypeStrategy(threshold = 30, interval = 10),
        3 to EventTypeStrategy(threshold = 5, interval = 10),
        4 to EventTypeStrategy(threshold = 1, interval = 10),
        5 to EventTypeStrategy(threshold = 5, interval = 10),
        6 to EventTypeStrategy(threshold = 30, interval = 10),
        7 to EventTypeStrategy(threshold = 1, interval = 0)
    )

    /**
     * Rebuilt from the map keys on each access.
     */
    val sendIds: List<Int>
        get() = dic.map { it.key }

    val legacyIds: List<Int> = listOf(0, 1)
}
