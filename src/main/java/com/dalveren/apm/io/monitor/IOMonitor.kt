/*
 * Loads the native apmIO library, installs the native IO hook through IOMonitorBridge, and
 * schedules one upload of the IO report a minute later. start initialises ApmHook, loads the
 * library, then calls doHook and delayReport in that order. After a successful hook, a registered
 * onBackground callback calls nativeForceFlush.
 */
package com.dalveren.apm.io.monitor

import android.app.Activity
import com.dalveren.apm.base.activity.IPageLifecycleInterface
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.apmhook.ApmHook
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.io.monitor.bridge.IOMonitorBridge
import com.dalveren.apm.io.monitor.report.ReportExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object IOMonitor {

    private const val TAG = "IOMonitor"
    /**
     * Becomes true only when nativeDoIoHook succeeds, so later start calls return early.
     */
    @Volatile private var hookSuccess = false
    @Volatile private var soLoaded = false

    var whitePackage: ArrayList<String> = arrayListOf(
        "libcore.io",
        "com.dalveren.apm.io",
        "java.io",
        "dalvik.system",
        "android.os"
    )

    /**
     * Guards delayReport so the delayed upload is launched at most once per process, even when
     * start is called again after a failed hook.
     */
    private val isSend: AtomicBoolean = AtomicBoolean(false)

    fun start() {
        if (hookSuccess) {
            ApmLog.d(TAG, "io has hooked")
            return
        }

        ApmHook.doInit()
        soLoaded = FileUtil.loadLibrary("apmIO")
        if (!soLoaded) {
            ApmLog.e(TAG, "can not load apmIO so")
            return
        }

        doHook()
        delayReport()
    }

    private fun delayReport() {
        if (!isSend.compareAndSet(false, true)) {
            return
        }
        ApmLog.i(TAG, "It should send io file.")
        GlobalScope.launch(ApmDispatcher.IO) {
            // Waits 1 × 60 × 1000 = 60,000 ms before the report file is fetched.
            delay(1 * 60 * 1000L)
            val reportFile = ReportExecutor.fetchReportFile()
            ReportExecutor.doReport(reportFile)
        }
    }

    private fun doHook() {
        if (hookSuccess) {
            return
        }
        if (soLoaded) {
            hookSuccess = IOMonitorBridge.nativeDoIoHook()
        }
        if (hookSuccess) {
            LifecycleManager.register(object : IPageLifecycleInterface {
                override fun onBackground(act: Activity) {
                    IOMonitorBridge.nativeForceFlush()
                }
            })
        }
    }
}
