/*
 * Gates performance reports and user-action logs behind a switch read from the app's global BI
 * config when the object is first used. Null performance data and null or empty action names are
 * dropped without reporting.
 */
package tracking2

import app.config4.ConfigManagerHolder
import com.dalveren.monitor.network.model.PerformanceData
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.model.UserActionV3

object PerformanceTracker2 {

    private var enabled = true

    var sampleRate = 0

    init {
        val rnConfig = ConfigManagerHolder.getAppConfigManager().getAppGlobalConfig().biConfig
        enabled = rnConfig.isEnable
        // Zero or negative rates are clamped to 0. For example, -5 becomes 0 and 20 stays 20.
        sampleRate = rnConfig.rnAppPerfSampleRate.toInt().let { if (it <= 0) 0 else it }
    }

    fun reportPerformance(performanceData: PerformanceData?) {
        if (!enabled) {
            return
        }
        if (performanceData == null) {
            return
        }
        TrackerFactory.performance.report(performanceData)
    }

    fun trackUserAction(name: String?) {
        if (!enabled) {
            return
        }
        if (name.isNullOrEmpty()) {
            return
        }
        UserActionV3.create(name).log()
    }

}
