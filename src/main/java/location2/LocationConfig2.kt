/*
 * Builds the app-wide default and cached location requests from the configured accuracy, and
 * exposes other location settings read from config. Accuracy levels 0 to 3 map to an update
 * interval and a minimum distance, and a higher level means more frequent, finer updates. Both
 * requests are built once when the object initializes, so later config changes do not alter them.
 * The getter properties query config again on every access.
 */
package location2

import androidx.annotation.IntRange
import app.config4.ConfigManagerHolder
import java.util.concurrent.TimeUnit

object LocationConfig2 {
  val DEFAULT_REQUEST: DefaultLocationRequest

  val CACHED_REQUEST: CachedLocationRequest

  val TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(20)

  init {
    TimeUnit.MILLISECONDS.toNanos(20 * 1000L)
    // Each request calls getAccuracy separately, so each one reads config on its own during init.
    DEFAULT_REQUEST = getAccuracy().let { accuracy ->
      DefaultLocationRequest(
          accuracy,
          intervalForAccuracy(
              accuracy),
          distanceForAccuracy(
              accuracy))
    }
    CACHED_REQUEST = getAccuracy().let { accuracy ->
      CachedLocationRequest(true, accuracy, intervalForAccuracy(accuracy),
          distanceForAccuracy(accuracy))
    }
  }

  fun distanceForAccuracy(@IntRange(from = 0, to = 3) accuracy: Int): Float = when (accuracy) {
    3 -> 1f
    2 -> 5f
    1, 0 -> 10f
    else -> 10f
  }

  fun intervalForAccuracy(@IntRange(from = 0, to = 3) accuracy: Int): Long = when (accuracy) {
    3 -> 2500L
    2 -> 5000L
    1, 0 -> 10000L
    else -> 10000L
  }

  @IntRange(from = 0, to = 3)
  fun getAccuracy(): Int {
    val accuracy = ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().locationMonitorConfig.accuracy.toInt()
    // An out-of-range value such as 7 or -1 falls back to 3, the finest level, giving a 2500 ms
    // interval and a 1 m distance.
    return if (accuracy in 0..3) accuracy else 3
  }

  val intervalMs: Long
    get() = ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().locationMonitorConfig.time_strategy.interval

  val validDuration: Long
    get() = ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().locationMonitorConfig.validDurationSec

  val strategy2: Int
    get() = ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().locationMonitorConfig.strategy.toInt()

  val isEnabled: Boolean
    get() = ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().locationMonitorConfig.enable
}
