package app.delivery.core.presentation.ui.home.profile.hub.performance

import app.delivery.core.data.hub.model.HubPerformance

/** The last performance reply's online time and bad-weather breaks, for the screens that list them. */
object PerformanceCache {
    @JvmField
    var timelineInfo: HubPerformance.OnlineTime? = null

    @JvmField
    var breakTimeInfo: HubPerformance.BadWeather? = null
}
