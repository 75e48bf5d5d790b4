/*
 * Boots the APM SDK. start() sets up lifecycle tracking on the calling thread and returns, leaving
 * the rest to a coroutine on the IO dispatcher. That coroutine starts file cache, network quality,
 * reporting and config, then stops early if both APM and crash reporting are disabled. Otherwise
 * it registers activity callbacks, the looper monitor, collectors and debug buttons, releases the
 * waiting conditions, marks the SDK running and dispatches queued tasks.
 */
package com.dalveren.apm.core.workflow

import android.os.Looper
import android.os.Trace
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.base.config.ApmConfigManager
import com.dalveren.apm.base.report.ApmReporter
import com.dalveren.apm.base.report.CommonInfoMonitor
import com.dalveren.apm.base.support.ApmConditions
import com.dalveren.apm.base.task.manager.TaskManager
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.core.Apm
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.looper.LooperMonitor
import com.dalveren.apm.netquality.NetQualityManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ApmInit {

    const val TAG = "ApmInit"

    /**
     * init filecacheservice
     */
    private fun initFileCache() {
        // The hasInit guard keeps a repeated start() from initializing the cache service twice.
        if (!FileCacheService.hasInit) {
            FileCacheService.init(ApmContext.application)
        }
    }

    /**
     * init looper monitor
     */
    private fun initLooperMonitor() {
        // The main looper is observed only if block or crash looper monitoring is enabled, or the
        // config is VIP.
        if (ApmContext.isLooperEnable("block") ||
            ApmContext.isLooperEnable("crash") ||
            ApmContext.config.isVip
        ) {
            LooperMonitor.init().run {
                observe(Looper.getMainLooper())
            }
        }
    }

    /**
     * init netquality
     */
    private fun initNetQuality() {
        if (!NetQualityManager.hasInit) {
            NetQualityManager.init(ApmContext.application)
        }
    }

    /**
     * init debug view
     */
    private fun updateDebugView() {
        // Debug buttons exist only when isDebug() is true. The whole list of five is passed at
        // once, while updateSdkRuntime adds a single button.
        if (ApmContext.isDebug()) {
            val api = DebugView.api
            api.updateButtons(
                arrayListOf(
                    DebugButtonItem("apm issue timeline") {
                        api.showApmProblems(ApmContext.appContext)
                    },
                    DebugButtonItem("network quality") {
                        api.showNetInfo(ApmContext.appContext)
                    },
                    DebugButtonItem("cpu quality") {
                        api.showCpuInfo(ApmContext.appContext)
                    },
                    DebugButtonItem("export today issue") {
                        ExportHelper.exportToday()
                    },
                    DebugButtonItem("looper floatWindow") {
                        api.showLooperMonitoring(Looper.getMainLooper(), true)
                        api.showApmWindow(null, false)
                    }
                )
            )
        }
    }

    /**
     * add sdk runtime button to debug view
     */
    private fun updateSdkRuntime() {
        if (ApmContext.isDebug()) {
            val api = DebugView.api
            api.updateButton(
                DebugButtonItem("apm-sdk runtime") {
                    api.showSDKRuntime(ApmContext.appContext)
                }
            )
        }
    }

    fun start() {
        LifecycleManager.init(ApmContext.application)
        // Nothing below has run by the time start() returns. Callers must wait on the
        // ApmConditions, not on start().
        GlobalScope.launch(ApmDispatcher.IO) {
            Trace.beginSection("ApmInit#Start")

            initFileCache()
            // netquality module
            initNetQuality()

            ApmSpearCollector.log.doInit()
            ApmReporter.init()
            // The stored config is loaded before the first fetch(false). Later user id changes
            // trigger fetch(true).
            ApmConfigManager.load()
            ApmConfigManager.fetch(false)
            Apm.params().observeUserId { _, _ ->
                ApmConfigManager.fetch(true)
            }
            updateSdkRuntime()

            // With both flags false, configReportReady is still resumed so its waiters proceed,
            // but sdkInit is never resumed and lifecycle tracking is torn down. The trace section
            // is closed here because this path skips the final endSection.
            if (!ApmContext.apmEnable && !ApmContext.apmCrashEnable) {
                ApmConditions.configReportReady.resume()
                LifecycleManager.exit(ApmContext.application)
                Trace.endSection()
                return@launch
            }

            // Activity callbacks are registered only on the enabled path, after the early exit
            // check.
            LifecycleManager.register(ActivityLifecycleManager)

            Apm.react().lifecycleInitFinish()

            initLooperMonitor()

            ApmSpearCollector.install()

            CommonInfoMonitor.init()

            updateDebugView()
            // Both conditions are resumed only after every module above is installed, so their
            // waiters see a fully started SDK.
            ApmConditions.configReportReady.resume()
            ApmConditions.sdkInit.resume()
            RunningStateManager.trigger(ApmRunningEvent.RUN)
            // Queued tasks are dispatched last, after the RUN event has fired.
            TaskManager.dispatchAll()
            Trace.endSection()
        }
    }
}
