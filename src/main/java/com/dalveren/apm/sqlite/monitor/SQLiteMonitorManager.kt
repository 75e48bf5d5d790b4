/*
 * Loads the apmSqlite native library, installs the native SQLite hook and schedules one delayed
 * report upload. start sets soLoaded, which doHook reads before hooking. On a successful hook,
 * doHook registers a listener that flushes native data when the app goes to background. Once
 * hookSuccess is set, later start calls return early.
 */
package com.dalveren.apm.sqlite.monitor

import android.app.Activity
import android.os.Build
import com.dalveren.apm.base.activity.IPageLifecycleInterface
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.apmhook.ApmHook
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.sqlite.monitor.bridge.SQLiteJniBridge
import com.dalveren.apm.sqlite.monitor.report.ReportExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SQLiteMonitorManager {
    private const val TAG = "SQLiteMonitorManager"

    @Volatile
    var hookSuccess = false

    @Volatile
    var soLoaded = false

    /**
     * compareAndSet flips this only once, so concurrent callers schedule at most one report per
     * process.
     */
    private val isSend = AtomicBoolean(false)

    private fun delayReport() {
        if (!isSend.compareAndSet(false, true)) return
        ApmLog.i(TAG, "It should send sqlite file.")
        GlobalScope.launch(ApmDispatcher.IO) {
            // Waits 60,000 ms, one minute, before fetching the report file.
            delay(60 * 1000)
            val report = ReportExecutor.fetchReportFile()
            ReportExecutor.doReport(report)
        }
    }

    private fun doHook() {
        // Profiling starts before the hookSuccess check, so it runs on every doHook call.
        SQLiteJniBridge.nativeStartProfile(Build.VERSION.SDK_INT)
        if (hookSuccess) return
        if (soLoaded) hookSuccess = SQLiteJniBridge.hook()
        if (hookSuccess) {
            // Flush native profiling data when the app goes to background
            LifecycleManager.register(object : IPageLifecycleInterface {
                override fun onBackground(activity: Activity) {
                    SQLiteJniBridge.nativeForceFlush()
                }
            })
        }
    }

    fun start() {
        if (hookSuccess) {
            ApmLog.d(TAG, "SQLite has hooked")
            return
        }
        ApmHook.doInit()
        soLoaded = FileUtil.loadLibrary("apmSqlite")
        if (!soLoaded) {
            ApmLog.e(TAG, "can not load apmSqlite so")
            return
        }
        doHook()
        delayReport()
    }
}
