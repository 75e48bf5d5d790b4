/*
 * Decides when a type of buffered event is due for upload. Each logged event raises a per-type
 * counter, which is checked against that type's strategy threshold and minimum interval before
 * EventSenderManager is asked to send the type. Tracking events are also passed on to the optional
 * read-validation and callback checks.
 */
package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import java.util.Date
import app.tracking.event.TrackingEvent2
import app.callback3.CallbackHolder

object EventDispatch {
    fun dispatchStrategy(type: Int, eventCount: Int = 1) {
        // Types with no strategy are neither counted nor sent.
        val eventTypeStrategy = EventTypeStrategyManager.dic[type] ?: return

        eventTypeStrategy.currentCount += eventCount
        // For example, with threshold 5, a count of 3 plus 2 new events gives 5, which is not
        // below 5, so the check moves on to the interval.
        if (eventTypeStrategy.currentCount < eventTypeStrategy.threshold) return

        val currentTime = Date().time
        // The interval is in seconds. If a send is too soon, the raised count is kept, so a later
        // event can trigger the send once the interval has passed.
        if (currentTime - eventTypeStrategy.lastSendTime < eventTypeStrategy.interval * 1000) return

        eventTypeStrategy.lastSendTime = currentTime
        eventTypeStrategy.currentCount = 0

        EventSenderManager.sendEventByType(type)
    }

    fun dispatchBatchPerformance(eventCount: Int) {
        dispatchStrategy(EventType.PERFORMANCE, eventCount)
    }

    fun dispatchReadValidate(trackingEvent: TrackingEvent2) {
        if (ShopeeTracker.getInstance().isEnableReadValidateData) {
            ShopeeTracker.getInstance().readValidateData(trackingEvent)
        }
    }

    fun validate(trackingEvent: TrackingEvent2): Boolean {
        val callback = CallbackHolder.callback
        // With no callback registered, the event counts as valid.
        return callback?.accept(trackingEvent) ?: true
    }
}
