/*
 * Tracks the highest total PSS, in kilobytes, seen while a lifecycle owner is started, and reports
 * that peak when the owner stops while the app is still in the foreground. ON_START runs a
 * coroutine loop that samples at the configured interval and raises peakMemory. ON_STOP ends the
 * loop through the shared samplingStopped flag, then hands the peak to MemoReporter, which resets
 * it. ON_DESTROY stops sampling and cancels the scope that loops and reports run on.
 */
package com.dalveren.foody.driver.apm.memo

import android.os.Debug
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.config4.ConfigManagerHolder
import app.debug.ForegroundMonitor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.concurrent.HandlerDispatchers
import app.util.LazyFactory

/**
 * APM内存 采样
 */
internal class MemoSampleTask : LifecycleObserver {

    companion object {

        private val memoConfig by LazyFactory.create {
            ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().memoMonitorConfig
        }

        val taskEnable: Boolean by LazyFactory.create {
            memoConfig.toggleOn
        }

        val memoSamplingInterval: Long by LazyFactory.create {
            memoConfig.sampleInterval
        }

        val reportSampleRate: Int by LazyFactory.create {
            memoConfig.reportSampleRate
        }
    }

    private val scope = CoroutineScope(HandlerDispatchers.tertiaryDispatcher)

    /**
     * Starts true so the first startSample is allowed; false means a loop is running.
     */
    private val samplingStopped = AtomicBoolean(true)

    // 内存峰值
    private var peakMemory = AtomicInteger(0)

    // report 上报器
    private val mReporter by LazyFactory.create { MemoReporter() }

    /**
     * 上报内存峰值
     */
    private fun report() {
        scope.launch {
            mReporter.report(peakMemory.get())
            // The reset comes after reporting, so the next started period measures a fresh peak
            // even when sampling dropped the report.
            peakMemory.set(0)
        }
    }

    /**
     * 开始采样
     */
    fun startSample() {

        if (!samplingStopped.get()) {
            LogManager.logInfo("MemoSampleTask") { "startSample() >>> already sampling..." }
            return
        }

        samplingStopped.set(false)

        scope.launch {

            // The loop waits one interval before its first reading and checks the flag around each
            // delay, so a stop takes effect within about one interval.
            if (samplingStopped.get()) return@launch
            delay(memoSamplingInterval)

            while (true) {

                if (samplingStopped.get()) return@launch

                val info = Debug.MemoryInfo()
                Debug.getMemoryInfo(info)
                val curTotalPss = info.totalPss // 内存消耗 kb

                LogManager.logDebug("MemoSampleTask") { "sample memo >>> $curTotalPss kb" }

                curTotalPss.let {
                    // Example: with a peak of 150000 and a reading of 180000, the peak becomes
                    // 180000; a later reading of 120000 leaves it unchanged.
                    if (it > peakMemory.get()) {
                        peakMemory.set(it)
                    }
                }

                if (samplingStopped.get()) return@launch
                delay(memoSamplingInterval)
            }

        }
    }


    /**
     * 任务销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        samplingStopped.set(true)
        scope.cancel()
    }

    /**
     * 发生页面交互
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        startSample()
        LogManager.logDebug("MemoSampleTask") { "onStart()" }
    }

    /**
     * 页面切换 or 切换前后台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
        // Sampling stops in every case. When the app has gone to the background, the report is
        // skipped and the peak is not reset, so it carries into the next started period.
        scope.launch(HandlerDispatchers.mainDispatcher) {

            samplingStopped.set(true)

            if (!ForegroundMonitor.isForeground()) {
                LogManager.logDebug("MemoSampleTask") { "onStop() >>> background, ignore" }
                return@launch
            }

            LogManager.logDebug("MemoSampleTask") { "onStop() >>> page switch, report." }
            report()
        }
    }


}
