package performance

import analytics.event.PerformanceUserAction
import com.dalveren.monitor.network.model.PerformanceData

/**
 * Logs each report as a performance action, which the tracker caches and sends by the
 * performance strategy.
 */
class PerformanceTrackerImpl : PerformanceTracker {
    override fun report(data: PerformanceData) {
        PerformanceUserAction(data).log()
    }
}
