/*
 * Polls location on a fixed timer. beginLoop creates a single-thread scheduler that runs one
 * locate cycle at once and then every config.interval seconds (default 5). cancelLoop shuts the
 * scheduler down and drops it, so a later beginLoop starts with a fresh one.
 */
package location3

import com.dalveren.foody.driver.location.monitor.BaseLocationMonitor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 定时策略位置监控器
 */
class TimeStrategyLocationMonitor(private val config: Config) : BaseLocationMonitor() {

    private val intervalSeconds: Long = config.interval
    private var executor: ScheduledExecutorService? = null

    override fun beginLoop() {
        executor = Executors.newScheduledThreadPool(1)
        // If one cycle throws, scheduleAtFixedRate suppresses all later runs; a cycle longer than
        // the interval delays the next one rather than overlapping it.
        executor?.scheduleAtFixedRate({
            markLocateStart()
            getLocationAndNotify()
            markLocateFinish(intervalSeconds)
        }, 0, intervalSeconds, TimeUnit.SECONDS)
    }

    override fun cancelLoop() {
        // runCatching keeps a failing shutdown from escaping, so executor is still cleared.
        runCatching { executor?.shutdownNow() }
        executor = null
    }

    override val monitorName: String
        get() = "TimeStrategyLocationMonitor"

    data class Config(
        val interval: Long = 5L
    )
}
