/*
 * Forwards tracking events to the UserActionV2 or UserActionV3 loggers. logEvent picks the logger
 * by the event's runtime type, and logTrackingEvent picks it by the event's type string.
 */
package app.shopee.module

import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule
import com.dalveren.shopeetracker.bimodel.TrackingEvent
import com.dalveren.shopeetracker.model.TrackingEventV3
import com.dalveren.shopeetracker.model.UserActionV2
import com.dalveren.shopeetracker.model.UserActionV3
import com.dalveren.shopeetracker.utils.GsonUtils

/**
 * 文件用途：Shopee 适配层文件。
 */
class TrackerModuleImpl: ShopeeTrackerModule {
    override fun logEvent(event: Any?) {
        // A null event, or one of any other type, matches no branch and nothing is logged.
        when (event) {
            is TrackingEventV3 -> UserActionV3.create(event).log()

            is TrackingEvent -> UserActionV2.create(event).log()

            is String -> UserActionV2.create(event).log()
        }
    }

    override fun logTrackingEvent(event: com.dalveren.sdk.modules.app.tracker.TrackingEvent?) {
        if (event == null) return
        // The event is serialized with GsonUtils before logging; a type other than "v2" or "v3"
        // logs nothing.
        if (event.type == "v3") {
            UserActionV3.create(GsonUtils.toJson(event, false)).log()
        }

        if (event.type == "v2") {
            UserActionV2.create(GsonUtils.toJson(event, false)).log()
        }
    }
}
