/*
 * Samples performance data by a percentage rate and forwards sampled data to the tracker's
 * performance reporter, turning any exception into a Result2 failure.
 */
package app.monitor

import com.dalveren.monitor.network.model.PerformanceData
import com.dalveren.shopeetracker.TrackerFactory
import model2.Result2
import java.util.Random

object PerformanceReporter {

    private val random = Random()

    @JvmStatic
    fun shouldSample(sampleRate: Int): Boolean {
        // Rates of 100 or more always sample, and zero or negative rates never do. For example,
        // rate 30 samples when nextInt(100) gives 0 to 29, about 30%.
        return 100 <= sampleRate || sampleRate > 0 && random.nextInt(100) < sampleRate
    }

    /**
     * 上报性能数据
     */
    @JvmStatic
    fun reportPerformance(performanceData: PerformanceData, sampleRate: Int): Result2 {
        if (!shouldSample(sampleRate)) {
            // An unsampled call returns the same Idle as a successful report.
            return Result2.Idle
        }
        return try {
            TrackerFactory.performance.report(performanceData)
            Result2.Idle
        } catch (exception: Exception) {
            Result2.Failed(1, "Unable to parse request: $exception")
        }
    }
}
