/*
 * Reports the time between two nanosecond timestamps to Boussole as an error event with a time
 * cost, using a separate code for primary and secondary durations.
 */
package app.tracker.timing

import com.dalveren.foody.driver.tracker.boussole.Boussole
import java.util.concurrent.TimeUnit

object DurationReporter {
    fun reportPrimaryDuration(startTime: Long, stopTime: Long) {
        // toMillis truncates, so 1,999,999 ns is reported as 1 ms.
        val duration = TimeUnit.NANOSECONDS.toMillis(stopTime - startTime)
        Boussole.errorWithTimeCost(80700001, duration)
    }

    fun reportSecondaryDuration(startTime: Long, stopTime: Long) {
        val duration = TimeUnit.NANOSECONDS.toMillis(stopTime - startTime)
        Boussole.errorWithTimeCost(80700000, duration)
    }
}
