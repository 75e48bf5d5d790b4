package com.dalveren.sdk.modules.app.tracker

/**
 * The host app's tracker, handed to the SDKs through the registry.
 */
interface ShopeeTrackerModule {

    /**
     * An event in whatever form the caller has it (a serialized event or an event object).
     */
    fun logEvent(event: Any?)

    fun logTrackingEvent(event: TrackingEvent?)
}
