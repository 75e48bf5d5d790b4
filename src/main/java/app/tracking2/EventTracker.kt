/*
 * Entry points for sending one tracking event, either from separate fields or from an
 * EventDataSource.
 */
package app.tracking2

import com.dalveren.shopeetracker.model.EventDataSource

interface EventTracker {
    @Deprecated("Please use trackEvent(source: EventDataSource)")
    fun trackEventLegacy(operation: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?)
    fun trackEvent(source: EventDataSource)
}
