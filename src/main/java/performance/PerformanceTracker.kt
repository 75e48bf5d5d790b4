package performance

import com.dalveren.monitor.network.model.PerformanceData

/**
 * The tracker SDK's performance channel (TrackerFactory.performance).
 */
interface PerformanceTracker {
    fun report(data: PerformanceData)
}
