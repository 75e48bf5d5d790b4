/*
 * Polls location on a coroutine loop whose wait between fetches depends on the types of the
 * deliveries in progress. Each pass fetches and notifies through the base class, then sleeps for
 * the shortest interval configured for any ongoing order's type.
 */
package com.dalveren.foody.driver.location.monitor

import android.location.Location
import com.dalveren.foody.driver.global.config.data.OrderTypeIntervalItem
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderTypeStrategyLocationMonitor : BaseLocationMonitor() {
    private var loopJob: Job? = null
    /**
     * The list is read from config once, when the monitor is constructed.
     */
    private val intervalList: List<OrderTypeIntervalItem> =
        ConfigManagerHolder.appConfigManager.getAppGlobalConfig().locationMonitorConfig
            .order_type_strategy.intervalList

    override fun beginLoop() {
        // The loop runs until cancelLoop cancels the job; delay is where that cancellation takes
        // effect.
        loopJob = GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
            while (true) {
                markLocateStart()
                val location = getLocationAndNotify()

                val interval = computeIntervalMillis(location)
                markLocateFinish(interval)
                delay(interval)
            }
        }
    }

    override fun cancelLoop() {
        loopJob?.cancel()
    }

    override val monitorName: String
        get() = OrderTypeStrategyLocationMonitor::class.java.name

    // shortest configured interval among the ongoing orders' types, 10 seconds by default
    private fun computeIntervalMillis(location: Location?): Long {
        // For example, with ongoing types A and B configured at 30 and 15 seconds, the minimum 15
        // becomes 15000 ms; with no ongoing orders or no matching types, the result is 10000.
        return DeliveriesHelper.onGoingOrders.mapNotNull { delivery ->
            intervalList.find { item ->
                item.orderType == delivery.orderType
            }?.interval
        }.minOrNull()
            ?.run { TimeUnit.SECONDS.toMillis(this) }
            ?: run { 10_000L }
    }
}
