/*
 * Decides whether the current launch gave a reportable startup measurement and, if so, sends a
 * StartupInfo built from the shared ApplicationInfo and MonitorMeta state. reportStartupInfo looks
 * up the activity's PageCycle by hash code and classifies the launch through canReport. It then
 * either reports or only discards the collected cycles on an IO coroutine. Both paths clear
 * MonitorMeta.pageCycle and set isReported under one mutex. splashDuration is only computed by
 * calculateSplashDuration, so a report carries it only if that ran first.
 */
package com.dalveren.apm.startup.reporter

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.activity.LaunchModeMonitor
import com.dalveren.apm.base.api.startup.LaunchMode
import com.dalveren.apm.base.api.startup.StartupInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.startup.monitor.meta.ApplicationInfo
import com.dalveren.apm.startup.monitor.meta.MonitorMeta
import com.dalveren.apm.startup.monitor.meta.PageCycle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class StartupReporter {
    private val mutex by fastLazy { Mutex() }

    fun reportStartupInfo(hashCode: Int) {
        // An activity with no recorded cycle returns here without reporting or clearing any state.
        val pageCycle = MonitorMeta.pageCycle[hashCode] ?: return
        // canReport runs synchronously on the caller's thread and rewrites
        // ApplicationInfo.launchType, which doReport copies later.
        if (canReport()) {
            GlobalScope.launch(ApmDispatcher.IO) {
                // The mutex serializes overlapping calls, so one report finishes before another
                // clears the map; the PageCycle was captured before the launch, so clearing does
                // not affect it.
                mutex.withLock {
                    doReport(pageCycle)
                    MonitorMeta.pageCycle.clear()
                    MonitorMeta.isReported = true
                }
            }
        } else {
            // An unreportable launch still drops the collected cycles and marks the run as
            // reported.
            GlobalScope.launch(ApmDispatcher.IO) {
                mutex.withLock {
                    MonitorMeta.pageCycle.clear()
                    MonitorMeta.isReported = true
                }
            }
        }
    }

    fun calculateSplashDuration() {
        val firstPageCycle =
            MonitorMeta.pageCycle[MonitorMeta.firstActivityCode] ?: return // not owned activity

        val firstOnCreateBegin = firstPageCycle.onCreateBegin
        if (ApplicationInfo.hasSplash) {
            val splashCreateTime = ApplicationInfo.splashCreateTime
            // Example: splashCreateTime 1000 and onCreateBegin 1800 give a splashDuration of 800.
            ApplicationInfo.splashDuration = firstOnCreateBegin - splashCreateTime
        }
    }

    private fun canReport(): Boolean {
        // Overwrites launchType with the monitor's current mode; judgeColdLaunchMode may refine a
        // cold launch further.
        ApplicationInfo.launchType = LaunchModeMonitor.getLaunchMode()
        when (ApplicationInfo.launchType) {
            LaunchMode.COLD_LAUNCH.value -> {
                judgeColdLaunchMode()
                // 有可能customAppEnd为0，不需要判断
                if (ApplicationInfo.appAttachBegin <= 0
                    || ApplicationInfo.appAttachEnd <= 0
                    || ApplicationInfo.appCreateBegin <= 0
                    || ApplicationInfo.appCreateEnd <= 0
                ) {
                    // Reached when any attach or create timestamp is zero or negative, as it is
                    // after reset.
                    return false
                }
                return true
            }
            // Warm and hot launches report without checking the Application timestamps.
            LaunchMode.WARM_LAUNCH.value, LaunchMode.HOT_LAUNCH.value -> {
                return true
            }
            else -> {
                // Any other mode value is not reported.
                return false
            }
        }
    }

    private fun judgeColdLaunchMode() {
        // Swaps in the first-after-install or first-after-update cold variant when that applies,
        // and otherwise keeps COLD_LAUNCH.
        ApplicationInfo.launchType = when (LaunchModeMonitor.getFirstLaunchMode()) {
            LaunchMode.FIRST_LAUNCH_AFTER_INSTALLATION.value -> LaunchMode.FIRST_COLD_LAUNCH_AFTER_INSTALLATION.value
            LaunchMode.FIRST_LAUNCH_AFTER_UPDATE.value -> LaunchMode.FIRST_COLD_LAUNCH_AFTER_UPDATE.value
            else -> LaunchMode.COLD_LAUNCH.value
        }
    }

    private fun doReport(pageCycle: PageCycle) {
        // Merges the application-level timings and this page's lifecycle timings into one
        // StartupInfo.
        StartupInfo().apply {
            launchType = ApplicationInfo.launchType
            appAttachBegin = ApplicationInfo.appAttachBegin
            appAttachEnd = ApplicationInfo.appAttachEnd
            appCreateBegin = ApplicationInfo.appCreateBegin
            appCreateEnd = ApplicationInfo.appCreateEnd
            customizedAppEnd = ApplicationInfo.customizedAppEnd
            hasSplash = ApplicationInfo.hasSplash
            splashDuration = ApplicationInfo.splashDuration

            this.isMainActivity = pageCycle.isMainActivity
            activityName = pageCycle.curPageName

            this.onCreateBegin = pageCycle.onCreateBegin
            this.onCreateEnd = pageCycle.onCreateEnd

            this.onStartBegin = pageCycle.onStartBegin
            this.onStartEnd = pageCycle.onStartEnd

            this.onResumeBegin = pageCycle.onResumeBegin
            this.onResumeEnd = pageCycle.onResumeEnd

            this.onWindowFocus = pageCycle.onWindowFocus
        }.let {
            it.report()
            if (ApmContext.isDebug()) {
                // In debug mode the sent info is also cached under the "startup" key for the debug
                // view.
                DebugView.api.saveCache("startup", it)
            }
        }
    }
}
