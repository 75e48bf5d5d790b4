/*
 * Turns both tracking entry points into an EventBuilder and hands it to EventLogger, but only when
 * the tracker SDK is initialized and the strategy registered under key 6 exists and is enabled;
 * otherwise the event is dropped silently.
 */
package app.tracking2

import app.tracking.event.EventBuilder
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

class EventTrackerImpl : EventTracker {

    override fun trackEventLegacy(operation: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?) {

        // Named arguments map each parameter to the builder field of the same name.
        logUserBehavior(
            EventBuilder(
                operation = operation,
                pageSection = pageSection,
                pageType = pageType,
                targetType = targetType,
                data = data
            )
        )
    }


    /**
     * 使用 EventDataSource 构建事件
     * @param source EventDataSource 实例
     */
    override fun trackEvent(source: EventDataSource) {
        logUserBehavior(EventBuilder().apply { copyFromSource(source) })
    }

    fun logUserBehavior(builder: EventBuilder) {
        // SDK 未初始化时直接返回
        if (!ShopeeTracker.isInitialized()) {
            return
        }

        // A missing entry is treated like a strategy whose enable flag is false.
        val timeTypeStrategy = EventTypeStrategyManager.dic[6]
        if (timeTypeStrategy != null && timeTypeStrategy.enable) {
            EventLogger.logUserBehaviorBuilder(builder)
        }
    }
}
