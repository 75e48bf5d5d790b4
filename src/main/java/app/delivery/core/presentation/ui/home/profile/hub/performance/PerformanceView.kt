package app.delivery.core.presentation.ui.home.profile.hub.performance

import app.delivery.core.data.hub.model.HubPerformance
import app.delivery.core.presentation.view.HubScheduleOverviewView

/** The hub performance screen: a day's report, or that there is none. */
interface PerformanceView : HubScheduleOverviewView {
    fun showPerformance(reply: HubPerformance)

    fun showEmptyState()
}
