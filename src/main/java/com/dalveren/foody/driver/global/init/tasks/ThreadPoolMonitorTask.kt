/*
 * Starts one-time monitoring of two dispatcher thread pools for a sampled subset of logged-in
 * users, using settings read from the global app config. run() checks the two feature switches,
 * validates the settings, requires a login and samples by the user ID's trailing digits. It then
 * passes each dispatcher executor that is a ThreadPoolExecutor to monitorThreadPool, which
 * configures and starts a ThreadPoolMonitor. Average-time results go to Boussole tagged with the
 * pool name, and overtime logs go to the global error reporter behind a second suffix check.
 */
package com.dalveren.foody.driver.global.init.tasks

import callback.LongCallback
import callback.StringCallback
import com.dalveren.android.threadpoolmonitor.ThreadPoolMonitor
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import app.errorreport.GlobalErrorReporter
import app.init3.RunnableInitTask
import app.log3.LogManager
import java.util.concurrent.ThreadPoolExecutor

class ThreadPoolMonitorTask : RunnableInitTask("ThreadPoolMonitorTask") {

    class ThreadPoolMonitorException(msg: String) : Exception(msg)

    /**
     * Config is read when the task object is constructed, so every value below stays fixed for
     * this instance even if the config changes later.
     */
    private val monitorConfig =
        ConfigManagerHolder.appConfigManager.getAppGlobalConfig().threadPoolMonitorConfig
    private val monitorIntervalMillis = monitorConfig.monitorIntervalMillis
    private val endCode = monitorConfig.endCode
    private val reportBoussole = monitorConfig.reportBoussole
    private val reportIntervalMillis = monitorConfig.reportIntervalMillis
    private val topAvgTimeDataPercent = monitorConfig.topAvgTimeDataPercent
    private val overtimeMonitorSwitch = monitorConfig.overtimeMonitorSwitch
    private val overtimeMillis = monitorConfig.overTimeMillis
    private val overtimeEndCode = monitorConfig.overtimeEndCode

    override fun run() {
        logConfig()
        // 先看总开关是否为true
        if (!reportBoussole && !overtimeMonitorSwitch) return
        // A single invalid value aborts both features, even when only one of them is switched on.
        if (!isConfigValid()) return
        // 用户登录过则监控,否则不监控
        if (!LoginServiceHelper.isLoggedIn()) {
            return
        }

        // 按用户ID尾号采样
        val userId = LoginRepository.getLoginData().userId
        // For example, userId 12345 passes with endCode 45 or 5 but not with 4, and endCode 0
        // admits only IDs ending in 0.
        if (!userId.endsWithEndCode(endCode)) return

        // The safe cast yields null when a dispatcher's executor is not a ThreadPoolExecutor, and
        // monitorThreadPool then skips that pool.
        val apiThreadExecutor = HandlerDispatchers.ioDispatcher.executor as? ThreadPoolExecutor
        val ioThreadExecutor = HandlerDispatchers.immediateDispatcher.executor as? ThreadPoolExecutor

        monitorThreadPool(apiThreadExecutor, "apiThreadPool", userId)
        monitorThreadPool(ioThreadExecutor, "ioThreadPool", userId)
    }

    private fun logConfig() {
        LogManager.logWarning("ThreadPoolMonitorTask") { "config:[monitorIntervalMillis = $monitorIntervalMillis, reportBoussole = $reportBoussole, endCode = $endCode, reportIntervalMillis = $reportIntervalMillis, topAvgTimeDataPercent = $topAvgTimeDataPercent, overtimeMonitorSwitch = $overtimeMonitorSwitch, overtimeMillis = $overtimeMillis, overtimeEndCode = $overtimeEndCode]" }
    }

    private fun isConfigValid(): Boolean {
        return !(endCode < 0 || overtimeEndCode < 0
                || monitorIntervalMillis <= 0 || reportIntervalMillis <= 0
                || topAvgTimeDataPercent <= 0 || overtimeMillis <= 0)
    }

    /**
     * The decimal strings are compared, so code 7 matches both 17 and 107, and a longer code
     * samples a smaller share of users.
     */
    private fun Long.endsWithEndCode(code: Int): Boolean {
        return this.toString().endsWith(code.toString())
    }

    private fun monitorThreadPool(
        threadPool: ThreadPoolExecutor?,
        poolName: String,
        userId: Long
    ) {
        // A null pool starts nothing, so the other pool can still be monitored on its own.
        threadPool ?: return
        ThreadPoolMonitor.Builder().run {
            setPoolName(poolName)
            setThreadPool(threadPool)
            setMonitorIntervalMillis(monitorIntervalMillis)
            enableReportBoussole(reportBoussole)
            setReportIntervalMillis(reportIntervalMillis)
            setTopAvgTimeDataPercent(topAvgTimeDataPercent)
            setReportBoussoleCallBack(object : LongCallback {
                override fun onValue(averageTopTime: Long) {
                    Boussole.errorWithTimeCost(
                        80700002,
                        averageTopTime,
                        msg = poolName
                    )
                    LogManager.logWarning("ThreadPoolMonitorTask") { "$poolName averageTopTime = $averageTopTime" }
                }
            })
            setOverTimeMonitorSwitch(overtimeMonitorSwitch)
            setOverTimeMillis(overtimeMillis)
            setOverTimeCallBack(object : StringCallback {
                override fun onValue(log: String) {
                    // Overtime reports need a second suffix match, so a user must match both
                    // endCode and overtimeEndCode to be reported.
                    if (!userId.endsWithEndCode(overtimeEndCode)) return

                    GlobalErrorReporter.report(ThreadPoolMonitorException(log), log)
                    LogManager.logWarning("ThreadPoolMonitorTask") { log }
                }
            })
            // run returns the built monitor, which is what startMonitor is called on.
            build()
        }.startMonitor()
    }
}
