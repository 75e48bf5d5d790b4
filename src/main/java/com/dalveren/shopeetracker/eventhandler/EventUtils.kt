/*
 * Small checks on user actions: type tests against EventType constants, and a size limit taken
 * from each type's strategy.
 */
package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

object EventUtils {

    fun isAPMSEvent(userAction: UserAction): Boolean {
        return userAction.type == EventType.APMS
    }

    fun isDataPointEvent(userAction: UserAction): Boolean {
        return userAction.type == EventType.DATAPOINT
    }

    fun isOverSize(userAction: UserAction): Boolean {
        val eventTypeStrategy = EventTypeStrategyManager.dic[userAction.type]

        return eventTypeStrategy?.let {
            // Size is counted in UTF-8 bytes, not characters, so "é" counts as 2. An action whose
            // type has no strategy is never over size.
            userAction.actionData.toByteArray().size > it.singleMaxDataSize
        } ?: false
    }

    fun isPerformanceEvent(userAction: UserAction): Boolean {
        return userAction.type == EventType.PERFORMANCE
    }

    fun isV3Event(userAction: UserAction): Boolean {
        return userAction.type == EventType.V3
    }

    fun isOverSize(data: String, type: Int): Boolean {
        val eventTypeStrategy = EventTypeStrategyManager.dic[type]

        return eventTypeStrategy?.let {
            // The limit is inclusive, so data exactly singleMaxDataSize bytes long still passes.
            data.toByteArray().size > it.singleMaxDataSize
        } ?: false
    }
}
