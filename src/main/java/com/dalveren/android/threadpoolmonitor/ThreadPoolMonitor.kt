/*
 * Watches a ThreadPoolExecutor by repeatedly submitting a small probe task and timing the span
 * from submission until the probe finishes, which mostly measures how long work waits in the pool.
 * The Builder collects the pool, intervals and thresholds, and startMonitor launches a coroutine
 * that ticks every monitorIntervalMillis. On each tick it submits a probe when none is pending,
 * checks whether the pending probe has passed overTimeMillis, and samples the running mean wait.
 * Samples are trimmed to their largest share by filterTopPercent and averaged for the LongCallback
 * once per report interval, while an over-time probe produces a stack dump for the StringCallback.
 * The volatile flags isIdle and overTimeReportable are shared between the loop and the probe,
 * which resets both once it runs.
 */
package com.dalveren.android.threadpoolmonitor

import callback.LongCallback
import callback.StringCallback
import com.dalveren.foody.common.threads.AThreadFactory
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder as Environment
import app.log3.LogManager
import java.lang.ref.WeakReference
import java.util.PriorityQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *
 * 监控内容：
 * 1.指定线程池的监控
 * 2.指定线程的阻塞监控
 * 3.提供波罗西报告阻塞的时间
 * 4.支持监控检测间隔和上报的等待指标设置
 * 5.提供阻塞检测功能，超过阻塞指标将上报对应线程栈
 *
 */
class ThreadPoolMonitor private constructor(builder: Builder) {
    //线程池的名称，业务唯一标识
    private val poolName: String = builder.getPoolName()

    //需要监控的线程池
    private val threadPool = builder.getThreadPool()

    //监控检测间隔
    private val monitorIntervalMillis = builder.getMonitorIntervalMillis()

    //是否上报波罗西数据
    private val reportBoussoleSwitch = builder.isReportBoussoleSwitch()

    //波罗西上报回调，返回等待时间：ms
    private val reportBoussoleCallBack = builder.getReportBoussoleCallBack()

    //上报间隔
    private var reportIntervalMillis = builder.getReportIntervalMillis()

    //filter top data percent，for example：0-100
    private val topAvgTimeDataPercent = builder.getTopAvgTimeDataPercent()

    //是否开启阻塞监控
    private val overTimeMonitorSwitch = builder.isOverTimeMonitorSwitch()

    //阻塞监控阈值
    private val overTimeMillis = builder.getOverTimeMillis()

    /**
     * Receives the stack dump text built by buildOverTimeLog each time a pending probe passes
     * overTimeMillis.
     */
    private val overTimeCallBack = builder.getOverTimeCallBack()

    //flag：核心线程是否阻塞
    @Volatile
    private var isIdle = true

    //flag：是否需要上报阻塞详情
    @Volatile
    private var overTimeReportable = true

    //FLAG:初始开始
    @Volatile
    private var canStartMonitor = true

    /**
     * Probes completed so far; together with totalRunTime it gives the cumulative mean wait, e.g.
     * 3 runs totalling 90 ms give 30 ms.
     */
    private var runCount = AtomicLong(0)
    private var totalRunTime = AtomicLong(0)

    /**
     * Despite its name, this holds the runCount value at which the loop last took a sample, so a
     * sample is taken only after the count has risen past it.
     */
    @Volatile
    private var maxWaitTime = 0L

    /**
     * Set when a probe is submitted and read both by the probe and by getOverTimeElapsed, so it
     * must be written before execute is called.
     */
    @Volatile
    private var startTimeMillis = 0L
    /**
     * The probe adds its submit-to-finish time to the totals and then reopens both flags, which
     * lets the next tick submit a new probe and report a new over-time event.
     */
    private val monitorTask = Runnable {
        totalRunTime.getAndAdd(System.currentTimeMillis() - startTimeMillis)
        runCount.getAndIncrement()
        isIdle = true
        overTimeReportable = true
    }

    /**
     * Only the first call that passes the checks starts the loop; clearing canStartMonitor makes
     * later calls return early. Each check throws while the app is in the foreground and otherwise
     * logs and returns false.
     */
    fun startMonitor() {
        logMonitorParam()
        if (!canStartMonitor) return
        if (!judgeMonitorConfig()) return
        if (!judgeThreadPool()) return
        val reportEnabled = judgeReportConfig()
        val overTimeEnabled = judgeOverTimeConfig()
        if (!reportEnabled && !overTimeEnabled) return
        canStartMonitor = false
        // The loop checks the config again on every tick and exits as soon as a check fails or
        // neither reporting nor over-time detection is enabled.
        GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
            // Averages sampled since the last report; it is only touched from this coroutine.
            val timeRecordList = ArrayList<Long>()
            var recordStartTime = System.currentTimeMillis()
            while (true) {
                // canStartMonitor was cleared before launch, so the loop ends if the flag is set
                // back to true.
                if (canStartMonitor) break
                if (!judgeMonitorConfig()) break
                if (!judgeReportConfig() && !judgeOverTimeConfig()) break
                if (!judgeThreadPool()) break
                // At most one probe is in flight; a new one is submitted only after the previous
                // one ran or was removed.
                if (isIdle) {
                    submitMonitorTask()
                }
                // The over-time check runs after any fresh submit, so a newly submitted probe
                // starts with an elapsed time near zero.
                checkAndReportOverTime()
                // This local shadows the AtomicLong field and holds one snapshot of the count for
                // the rest of the tick.
                val runCount = runCount.get()
                if (runCount > 0) {
                    // Example: if the count reads 1, 1, 2 over three ticks, samples are added on
                    // the first and third ticks only.
                    if (runCount > maxWaitTime) {
                        maxWaitTime = runCount
                        //tick the time
                        timeRecordList.add(totalRunTime.get() / runCount)
                        //check reportable
                        val currentTime = System.currentTimeMillis()
                        // The report interval is only checked on ticks that add a sample, so a
                        // report can come later than reportIntervalMillis when no probes finish.
                        if (judgeReportConfig() &&
                            currentTime - recordStartTime >= reportIntervalMillis
                        ) {
                            reportAvgWaitTime(timeRecordList)
                            //reset the time
                            recordStartTime = System.currentTimeMillis()
                            //clear
                            timeRecordList.clear()
                        }
                    }
                }
                // Suspends instead of blocking, so the dispatcher thread is free between ticks.
                delay(monitorIntervalMillis)
            }
        }
    }

    /**
     * Reports once per stuck probe: overTimeReportable stays false until the probe runs or is
     * replaced, and takeIf yields null to skip the block when either condition fails.
     */
    private fun checkAndReportOverTime() {
        judgeOverTimeConfig().takeIf { it && overTimeReportable }?.run {
            val elapsed = getOverTimeElapsed()
            if (elapsed > 0) {
                reportOverTime(elapsed)
            }
        }
    }

    /**
     * Sends the mean of the largest samples; an empty filtered list sends nothing.
     */
    private fun reportAvgWaitTime(list: ArrayList<Long>) {
        val filterData = filterTopPercent(topAvgTimeDataPercent, list)
        LogManager.logDebug("ThreadPoolMonitor") { "$poolName reportBlock >>> filterData size: ${filterData.size}" }
        val avgWaitTime = filterData.takeIf { it.isNotEmpty() }?.let {
            // The sum is cut to Int before integer division, e.g. samples 10, 20 and 35 give 65 /
            // 3 = 21.
            it.sum().toInt() / it.size
        } ?: return
        reportBoussoleCallBack?.onValue(avgWaitTime.toLong())
    }

    /**
     * isIdle is cleared and the start time set before execute, so the probe never sees an older
     * start time.
     */
    private fun submitMonitorTask() {
        isIdle = false
        startTimeMillis = System.currentTimeMillis()
        threadPool?.execute(monitorTask)
    }

    /**
     * A null or shut-down pool fails the check; in the foreground this throws, otherwise it logs
     * and returns false.
     */
    private fun judgeThreadPool(): Boolean {
        if (threadPool == null || threadPool.isShutdown) {
            if (Environment.isForeground()) {
                //当前绑定的线程池不可用
                throw IllegalArgumentException("Thread pool is null or shutdown!")
            }
            LogManager.logInfo("ThreadPoolMonitor") { "Thread pool is null or shutdown!" }
            return false
        }
        return true
    }

    private fun logMonitorParam() {
        LogManager.logWarning("ThreadPoolMonitor") {
            "$poolName monitor pararms:[monitorIntervalMillis = $monitorIntervalMillis, " +
                    "reportBoussoleSwitch = $reportBoussoleSwitch, reportIntervalMillis = $reportIntervalMillis, " +
                    "topAvgTimeDataPercent = $topAvgTimeDataPercent, overTimeMonitorSwitch = $overTimeMonitorSwitch, " +
                    "overTimeMillis = $overTimeMillis]"
        }
    }

    /**
     * Only a positive tick interval passes; a non-positive one throws in the foreground and
     * otherwise is logged and returns false.
     */
    private fun judgeMonitorConfig(): Boolean {
        if (monitorIntervalMillis <= 0) {
            if (Environment.isForeground()) {
                //当前监控间隔配置不可用
                throw IllegalArgumentException("judgeMonitorConfig >>> $poolName monitor pararms: [monitorIntervalMillis = $monitorIntervalMillis]")
            }
            LogManager.logInfo("ThreadPoolMonitor") { "judgeMonitorConfig >>> $poolName monitor pararms: [monitorIntervalMillis = $monitorIntervalMillis]" }
            return false
        }
        return true
    }

    /**
     * With the switch off it returns false without logging; with it on, both the report interval
     * and the percentage must be positive.
     */
    private fun judgeReportConfig(): Boolean {
        if (!reportBoussoleSwitch) return false
        if (!(reportIntervalMillis > 0 && topAvgTimeDataPercent > 0)) {
            if (Environment.isForeground()) {
                //当前上报配置不可用
                throw IllegalArgumentException("judgeReportConfig >>> $poolName monitor pararms:[reportBoussoleSwitch = $reportBoussoleSwitch, reportIntervalMillis = $reportIntervalMillis, topAvgTimeDataPercent = $topAvgTimeDataPercent]")
            }
            LogManager.logInfo("ThreadPoolMonitor") { "judgeReportConfig >>> $poolName monitor pararms:[reportBoussoleSwitch = $reportBoussoleSwitch, reportIntervalMillis = $reportIntervalMillis, topAvgTimeDataPercent = $topAvgTimeDataPercent]" }
            return false
        }
        return true
    }

    /**
     * With the switch off it returns false without logging; with it on, the threshold must be
     * positive.
     */
    private fun judgeOverTimeConfig(): Boolean {
        if (!overTimeMonitorSwitch) return false
        if (overTimeMillis <= 0) {
            if (Environment.isForeground()) {
                //阻塞检测阈值小于0，配置不可用
                throw IllegalArgumentException("judgeReportConfig >>> $poolName monitor pararms:[overTimeMillis = $overTimeMillis]")
            }
            LogManager.logInfo("ThreadPoolMonitor") {
                "judgeReportConfig >>> $poolName monitor pararms:[overTimeMillis = $overTimeMillis]"
            }
            return false
        }
        return true
    }

    /**
     * Returns the time since the last submit only when it exceeds the threshold, e.g. a threshold
     * of 500 and 620 ms elapsed return 620, while 400 ms returns -1.
     */
    private fun getOverTimeElapsed(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - startTimeMillis > overTimeMillis) {
            return currentTimeMillis - startTimeMillis
        }
        return -1
    }

    /**
     * removeMonitorTask succeeds only while the probe is still queued; if it is already running,
     * isIdle stays false until it finishes.
     */
    private fun reportOverTime(overMillis: Long) {
        overTimeReportable = false
        overTimeCallBack?.onValue(buildOverTimeLog(overMillis))
        removeMonitorTask()
    }

    private fun removeMonitorTask() {
        if (threadPool?.remove(monitorTask) == true) {
            isIdle = true
        }
    }

    /**
     * Requires the pool's thread factory to be an AThreadFactory, because the cast throws for any
     * other factory.
     */
    private fun buildOverTimeLog(millisOut: Long): String {
        return buildStackLog(
            (threadPool?.threadFactory as AThreadFactory).getActiveThreadList(),
            millisOut
        ).toString()
    }

    /**
     * Threads already collected behind their weak references are skipped, so the dump may list
     * fewer threads than the factory tracked.
     */
    private fun buildStackLog(
        coreThreads: List<WeakReference<Thread>>,
        millisOut: Long
    ): StringBuilder {
        return StringBuilder().apply {
            append("\n${poolName} blocked for $millisOut ms, over $overTimeMillis ms, print each core thread's stack.\n")
            for (coreThread in coreThreads) {
                val thread = coreThread.get() ?: continue
                append("\tcore thread name: ${thread.name}" + "\n")
                for (stackTraceElement in thread.stackTrace) {
                    append("\t\t$stackTraceElement\n")
                }
            }
        }
    }

    /**
     * Filter some elements from the data based on the configuration ratio
     */
    private fun filterTopPercent(percent: Double, list: ArrayList<Long>): List<Long> {
        // Zero or less keeps nothing and 100 or more returns the same list unfiltered.
        if (percent <= 0) return ArrayList()
        if (percent >= 100) return list
        // topN is fractional, e.g. 5 samples at 30 percent give 1.5, so the heap holds 2 values
        // because 1 is still below 1.5.
        val topN = list.size * percent / 100
        val queue = PriorityQueue<Long>()
        for (element in list) {
            if (queue.size < topN) {
                queue.offer(element)
            } else if (element > (queue.peek() ?: -1L)) {
                queue.poll()
                queue.offer(element)
            }
        }
        // The result is in heap order, not sorted, which is enough for summing.
        return queue.toList()
    }

    /**
     * The constructor is private, so the builder is the only way to create a monitor, and its -1
     * defaults fail the checks until real values are set.
     */
    class Builder {
        //线程池的名称，业务唯一标识
        private var poolName: String = ""

        //需要监控的线程池
        private var threadPool: ThreadPoolExecutor? = null

        //监控检测间隔
        private var monitorIntervalMillis = -1L

        //是否上报波罗西数据
        private var reportBoussoleSwitch = false

        //波罗西上报回调，返回等待时间：ms
        private var reportBoussoleCallBack: LongCallback? = null

        //上报间隔
        private var reportIntervalMillis = -1L

        //filter top data percent，for example：0-100
        private var topAvgTimeDataPercent: Double = -1.0

        //阻塞监控开关
        private var overTimeMonitorSwitch = false

        //阻塞监控阈值
        private var overTimeMillis = -1L

        /**
         * Stays null unless setOverTimeCallBack is called, in which case over-time events still
         * remove the probe but deliver no text.
         */
        private var overTimeCallBack: StringCallback? = null

        fun getMonitorIntervalMillis(): Long {
            return monitorIntervalMillis
        }

        fun getOverTimeCallBack(): StringCallback? {
            return overTimeCallBack
        }

        fun getOverTimeMillis(): Long {
            return overTimeMillis
        }

        fun isOverTimeMonitorSwitch(): Boolean {
            return overTimeMonitorSwitch
        }

        fun getReportBoussoleCallBack(): LongCallback? {
            return reportBoussoleCallBack
        }

        fun isReportBoussoleSwitch(): Boolean {
            return reportBoussoleSwitch
        }

        fun getReportIntervalMillis(): Long {
            return reportIntervalMillis
        }

        fun getThreadPool(): ThreadPoolExecutor? {
            return threadPool
        }

        fun getPoolName(): String {
            return poolName
        }

        fun getTopAvgTimeDataPercent(): Double {
            return topAvgTimeDataPercent
        }

        /**
         * Chainable wrapper around setReportBoussoleSwitch, which itself returns nothing.
         */
        fun enableReportBoussole(switch: Boolean): Builder {
            setReportBoussoleSwitch(switch)
            return this
        }

        fun setOverTimeCallBack(overTimeCallBack: StringCallback): Builder {
            this.overTimeCallBack = overTimeCallBack
            return this
        }

        fun setOverTimeMonitorSwitch(switch: Boolean): Builder {
            overTimeMonitorSwitch = switch
            return this
        }

        fun setReportBoussoleCallBack(reportBoussoleCallBack: LongCallback): Builder {
            this.reportBoussoleCallBack = reportBoussoleCallBack
            return this
        }

        fun setReportBoussoleSwitch(switch: Boolean) {
            reportBoussoleSwitch = switch
        }

        fun setReportIntervalMillis(millis: Long): Builder {
            reportIntervalMillis = millis
            return this
        }

        fun setThreadPool(threadPool: ThreadPoolExecutor): Builder {
            this.threadPool = threadPool
            return this
        }

        fun setMonitorIntervalMillis(millis: Long): Builder {
            monitorIntervalMillis = millis
            return this
        }

        fun setPoolName(threadPoolName: String): Builder {
            this.poolName = threadPoolName
            return this
        }

        fun setTopAvgTimeDataPercent(topAvgTimeDataPercent: Double): Builder {
            this.topAvgTimeDataPercent = topAvgTimeDataPercent
            return this
        }

        fun setOverTimeMillis(overTimeMillis: Long): Builder {
            this.overTimeMillis = overTimeMillis
            return this
        }

        /**
         * The monitor copies every setting at construction, so builder changes made afterwards do
         * not affect it.
         */
        fun build(): ThreadPoolMonitor {
            return ThreadPoolMonitor(this)
        }
    }
}
