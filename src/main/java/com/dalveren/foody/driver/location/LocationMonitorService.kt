/*
 * Android bound service that owns at most one LocationMonitor and passes each location it receives
 * on to the callbacks registered through its binder. When startMonitor finds no monitor, it picks
 * the monitor type from LocationConfig2.strategy2, falling back to the time strategy for unknown
 * values. The service registers itself as the monitor's listener and relays onLocationChanged over
 * a CopyOnWriteArrayList, so listeners can be added while locations are being delivered.
 * stopMonitor, which onDestroy also runs, stops and drops the monitor, so the next start builds a
 * new one from the current config.
 */
package com.dalveren.foody.driver.location

import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.Binder
import com.dalveren.foody.driver.location.monitor.OrderTypeStrategyLocationMonitor
import location2.LocationCallback2
import location2.LocationConfig2
import location3.LocationMonitor
import location3.TimeStrategyLocationMonitor
import app.log3.LogManager
import java.util.concurrent.CopyOnWriteArrayList

class LocationMonitorService : Service(), LocationCallback2 {

    /**
     * Null until the first startMonitor, and null again after stopMonitor.
     */
    private var monitor: LocationMonitor? = null

    /**
     * Callbacks are never removed here, and addIfAbsent keeps each one only once.
     */
    private var listeners: CopyOnWriteArrayList<LocationCallback2> = CopyOnWriteArrayList()

    override fun onLocationChanged(location: Location) {
        listeners.forEach { listener ->
            listener.onLocationChanged(location)
        }
    }

    private fun createMonitorByConfig(): LocationMonitor {
        val strategy = LocationConfig2.strategy2
        // Example: strategy2 0 gives the time monitor and 2 the order type monitor, while 1 or any
        // other value gives the time monitor plus an info log.
        return when (strategy) {
            LocationMonitorStrategy.TIME_STRATEGY.value -> {
                createTimeStrategyMonitor()
            }

            LocationMonitorStrategy.ORDER_TYPE_STRATEGY.value -> {
                createOrderTypeStrategyMonitor()
            }

            else -> {
                LogManager.logInfo("location.service") {
                    "create location monitor error because invalid strategy[$strategy], use time strategy instead."
                }
                createTimeStrategyMonitor()
            }
        }
    }

    private fun createOrderTypeStrategyMonitor(): OrderTypeStrategyLocationMonitor {
        LogManager.logWarning("location.service") {
            "create a order type strategy location monitor."
        }
        return OrderTypeStrategyLocationMonitor()
    }

    private fun createTimeStrategyMonitor(): TimeStrategyLocationMonitor {
        // The interval is read when the monitor is created, so a config change only takes effect
        // for a monitor built after the next stop.
        val config = TimeStrategyLocationMonitor.Config(
            interval = LocationConfig2.intervalMs
        )
        LogManager.logWarning("location.service") {
            "create a time strategy location monitor. config = $config."
        }
        return TimeStrategyLocationMonitor(config)
    }

    override fun onBind(intent: Intent?): LocationMonitorBinder {
        return LocationMonitorBinder()
    }

    /**
     * onBind returns a new binder each time, and the synchronized methods lock that binder, so
     * calls through different binders or from onDestroy are not serialized against each other.
     */
    inner class LocationMonitorBinder : Binder() {
        @Synchronized
        fun startMonitor() {
            this@LocationMonitorService.startMonitor()
        }

        @Synchronized
        fun stopMonitor() {
            this@LocationMonitorService.stopMonitor()
        }

        fun addListener(receiver: LocationCallback2) {
            listeners.addIfAbsent(receiver)
        }
    }

    fun startMonitor() {
        LogManager.logWarning("location.service") {
            "start location monitor."
        }
        if (monitor == null) {
            monitor = createMonitorByConfig()
        }
        monitor?.also {
            // A monitor that is already running skips both the start and the listener registration
            // on repeated starts.
            if (!it.isMonitoring()) {
                it.startMonitor()
                it.addListener(this)
            }
        }
    }

    private fun stopMonitor() {
        LogManager.logWarning("location.service") {
            "stop location monitor."
        }
        monitor?.also {
            it.stopMonitor()
        }
        // Clearing the field makes the next startMonitor build a fresh monitor from the current
        // config.
        monitor = null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopMonitor()
    }

    /**
     * value holds the integer compared with the config, not the ordinal.
     */
    enum class LocationMonitorStrategy(val value: Int) {
        TIME_STRATEGY(0),
        ORDER_TYPE_STRATEGY(2)
    }
}
