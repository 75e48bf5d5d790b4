package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.manager.ExecutorsManager
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * The send loop: every period (seconds, from the remote config's globalPeriod) it lets the tracker
 * send what each type's strategy allows. After failed sends the period doubles, up to 32 times;
 * a success restores it.
 */
object EventSendScheduler {
    private var period: Long = 40
    private var failCount = 0
    private var task: ScheduledFuture<*>? = null

    @Synchronized
    fun update(periodSeconds: Long) {
        period = periodSeconds
        restart()
    }

    @Synchronized
    fun handleSuccess() {
        if (failCount == 0) return
        failCount = 0
        restart()
    }

    @Synchronized
    fun handleFail() {
        failCount++
        restart()
    }

    private fun restart() {
        task?.cancel(false)
        if (period <= 0) return
        val delay = period shl min(failCount, 5)
        task = ExecutorsManager.networkService.scheduleWithFixedDelay(
            { ShopeeTracker.getInstance()?.schedule(false) }, delay, delay, TimeUnit.SECONDS
        )
    }
}
