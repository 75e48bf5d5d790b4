/*
 * Detects stalls by posting a ping Runnable through pingJobDeliver and checking, delayTime later,
 * whether it ran. The tick flag is the shared state: loop sets it to TICK_INIT_VALUE when a ping
 * is sent, the ping sets it back to TICK_AFTER_VALUE, and a tick still unset after the delay sends
 * the ping start time and monitorThread's stack to blockListener. Callers must call loop
 * repeatedly; new pings go out only while the app is in the foreground.
 */
package com.dalveren.apm.base.thread

import android.app.Activity
import android.os.SystemClock
import com.dalveren.apm.base.activity.IPageLifecycleInterface
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.extension.formatStack
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay

class ThreadBlockWatchDog(
    private val pingJobDeliver: (Runnable) -> Unit
) {

    companion object {
        const val TICK_INIT_VALUE = 0
        const val TICK_AFTER_VALUE = 1
    }

    var monitorThread: Thread? = null
    var blockListener: ((Long, String?) -> Unit)? = null
    var pingListener: ((Long, Long) -> Unit)? = null
    private val tick = AtomicInteger(TICK_AFTER_VALUE)

    @Volatile
    private var lastBeginUptime = -1L

    var delayTime = 2000L
    private var isForeground = LifecycleManager.isForeground

    private val pageLifecycleListener = object: IPageLifecycleInterface {
        override fun onForeground(activity: Activity) {
            isForeground = true
        }

        override fun onBackground(activity: Activity) {
            isForeground = false
        }
    }

    init {
        LifecycleManager.register(pageLifecycleListener)
    }

    private fun captureStacktrace(): String? {

        return monitorThread?.formatStack()
    }

    suspend fun loop() {
        // compareAndSet sends no new ping while one is still pending, so a long block is reported
        // again each round with the same start time.
        if (isForeground && tick.compareAndSet(TICK_AFTER_VALUE, TICK_INIT_VALUE)) {

            val beginPingTime = SystemClock.uptimeMillis()
            lastBeginUptime = beginPingTime

            pingJobDeliver.invoke(
                Runnable {
                    tick.set(TICK_AFTER_VALUE)
                    val endPingTime = SystemClock.uptimeMillis()
                    pingListener?.invoke(lastBeginUptime, endPingTime - beginPingTime)
                }
            )
        }

        // 发出ping后，睡眠一段时间
        delay(delayTime)

        // ping没有被更新，出现卡顿状况
        if (tick.get() != TICK_AFTER_VALUE) {
            blockListener?.invoke(lastBeginUptime, captureStacktrace())
        }
    }
}
