/*
 * Records launch timestamps for the first non-splash activity into the shared MonitorMeta and
 * ApplicationInfo state, and sets the launch type to warm or hot. onCreateBegin, onStartBegin or
 * onRestartBegin creates a PageCycle keyed by the activity's hashCode. The other callbacks fill in
 * fields only when an entry for that key exists. onResumeEnd or onPauseEnd on the first activity
 * starts a background report, and onBackground clears the flags so the next return to the
 * foreground is measured again.
 */
package com.dalveren.apm.startup.monitor.lifecycle

import android.app.Activity
import com.dalveren.apm.base.api.activity.IAsmActivityLifecycleInterface
import com.dalveren.apm.base.api.startup.LaunchMode
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.support.ApmConditions
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.startup.monitor.meta.ApplicationInfo
import com.dalveren.apm.startup.monitor.meta.MonitorMeta
import com.dalveren.apm.startup.monitor.meta.PageCycle
import com.dalveren.apm.startup.reporter.StartupReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A singleton, so every activity's callbacks read and write the same MonitorMeta and
 * ApplicationInfo state; this code uses no locking around that state.
 */
object AsmLifecycle : IAsmActivityLifecycleInterface {

    const val TAG = "StartupLoadingMonitor"

    /**
     * Clearing hasFirstActivity and isReported lets the next created or started activity become a
     * new first page, which can then be reported again.
     */
    override fun onBackground(activity: Activity) {
        MonitorMeta.apply {
            hasFirstActivity = false
            isReported = false
        }
        ApplicationInfo.reset()
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(TAG, "Application go back to the background")
        }
    }

    /**
     * 判断activity是否为splash
     */
    private fun isSplashActivity(activity: Activity): Boolean {
        // The check is a substring match: it returns true when any configured splash entry
        // contains this fully qualified class name, so an exact match counts.
        val activityName = activity.javaClass.name
        ApplicationInfo.splashNames.forEach { splashName ->
            if (splashName.contains(activityName)) return true
        }
        return false
    }

    /**
     * 此事件点：记录应用启动类型及时间
     */
    override fun onCreateBegin(activity: Activity, time: Long) {
        val activityName = activity.javaClass.simpleName
        // Only the first creation while the type is still INIT marks a warm launch; it also stops
        // onStartBegin and onRestartBegin from switching the type to hot later.
        if (ApplicationInfo.launchType == LaunchMode.INIT.value && !MonitorMeta.isReported) {
            ApplicationInfo.launchType = LaunchMode.WARM_LAUNCH.value
        }
        if (isSplashActivity(activity)) {
            // Only the first splash creation sets splashCreateTime; later splash instances keep
            // the original value because hasSplash is already true.
            if (!ApplicationInfo.hasSplash) {
                ApplicationInfo.splashCreateTime = time
            }
            ApplicationInfo.hasSplash = true
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record SplashActivity onCreateBegin: $activityName")
            }
        } else if (!isSplashActivity(activity) && !MonitorMeta.hasFirstActivity && !MonitorMeta.isReported) {
            // The hashCode is the key that every later callback uses to find this page's
            // PageCycle.
            val currentCode = activity.hashCode()
            MonitorMeta.currentPageCode = currentCode
            MonitorMeta.pageCycle[currentCode] = PageCycle().apply {
                onCreateBegin = time
            }
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record FirstMainActivity onCreateBegin: $activityName")
            }
        } else {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "$activityName not belong to splash or first")
            }
        }
    }

    /**
     * 记录activity onCreate结束时间点
     */
    override fun onCreateEnd(activity: Activity, time: Long) {
        // Splash pages and later pages have no entry, so their onCreate end is ignored.
        val currentCode = activity.hashCode()
        MonitorMeta.pageCycle[currentCode]?.let { pageCycle ->
            pageCycle.onCreateEnd = time
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onCreateEnd: ${activity.javaClass.simpleName}")
            }
        }
    }

    override fun onStartBegin(activity: Activity, time: Long) {
        val currentCode = activity.hashCode()
        // Reaching start with the type still INIT means the activity was not created, so it is
        // treated as a hot launch and gets its entry here.
        if (ApplicationInfo.launchType == LaunchMode.INIT.value && !MonitorMeta.isReported) {
            ApplicationInfo.launchType = LaunchMode.HOT_LAUNCH.value
            MonitorMeta.currentPageCode = currentCode
            MonitorMeta.pageCycle[currentCode] = PageCycle().apply {
                onStartBegin = time
            }
        }
        // Any tracked page reaching start becomes the first activity, and firstActivityCode later
        // decides which page triggers reporting.
        MonitorMeta.pageCycle[currentCode]?.let { pageCycle ->
            MonitorMeta.apply {
                hasFirstActivity = true
                firstActivityName = activity.javaClass.simpleName
                firstActivityCode = currentCode
            }
            // A restarted entry already got onStartBegin from onRestartBegin, so that earlier time
            // is kept.
            if (!pageCycle.isRestarted) {
                pageCycle.onStartBegin = time
            }
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onStartBegin: ${activity.javaClass.simpleName}")
            }
        }
    }

    override fun onStartEnd(activity: Activity, time: Long) {
        val currentCode = activity.hashCode()
        MonitorMeta.pageCycle[currentCode]?.let { pageCycle ->
            if (!pageCycle.isRestarted) {
                pageCycle.onStartEnd = time
            }
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onStartEnd: ${activity.javaClass.simpleName}")
            }
        }
    }

    override fun onResumeBegin(activity: Activity, time: Long) {
        val currentCode = activity.hashCode()
        MonitorMeta.pageCycle[currentCode]?.let { pageCycle ->
            pageCycle.onResumeBegin = time
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onResumeBegin: ${activity.javaClass.simpleName}")
            }
        }
    }

    override fun onResumeEnd(activity: Activity, time: Long) {
        val currentCode = activity.hashCode()
        MonitorMeta.pageCycle[currentCode]?.let { pageCycle ->
            pageCycle.curPageName = activity.javaClass.simpleName
            pageCycle.onResumeEnd = time
            // Only the recorded first activity triggers the splash calculation and the report.
            if (MonitorMeta.hasFirstActivity && MonitorMeta.firstActivityCode == currentCode) {
                StartupReporter().calculateSplashDuration()
                if (activity.javaClass.name == ApplicationInfo.mainName) {
                    pageCycle.isMainActivity = true
                }
                // 上报数据前确认是否有数据未注入;并增加10秒延时
                GlobalScope.launch(ApmDispatcher.IO) {
                    delay(10000)
                    ApmConditions.sdkInit.check()
                    StartupReporter().reportStartupInfo(currentCode)
                }
            }
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onResumeEnd: ${activity.javaClass.simpleName}")
            }
        }
    }

    override fun onRestartBegin(activity: Activity, time: Long) {
        // A restart while the type is still INIT is a hot launch; the restart time is stored as
        // onStartBegin and isRestarted shields it from onStartBegin and onStartEnd.
        if (ApplicationInfo.launchType == LaunchMode.INIT.value && !MonitorMeta.isReported) {
            ApplicationInfo.launchType = LaunchMode.HOT_LAUNCH.value
            val currentCode = activity.hashCode()
            MonitorMeta.currentPageCode = currentCode
            MonitorMeta.pageCycle[currentCode] = PageCycle().apply {
                isRestarted = true
                onStartBegin = time
            }
        }
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(TAG, "Record onRestartBegin: ${activity.javaClass.simpleName}")
        }
    }

    /**
     * For a restarted page, the start span therefore runs from restart begin to restart end.
     */
    override fun onRestartEnd(activity: Activity, time: Long) {
        val currentCode = activity.hashCode()
        MonitorMeta.pageCycle[currentCode]?.let { pageCycle ->
            pageCycle.onStartEnd = time
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onRestartEnd: ${activity.javaClass.simpleName}")
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean, time: Long) {
        // There is no activity parameter, so the page is the one most recently stored in
        // currentPageCode by a create, start or restart callback.
        val currentCode = MonitorMeta.currentPageCode
        MonitorMeta.pageCycle[currentCode]?.let { pageCycle ->
            if (pageCycle.onWindowFocus == 0L) {
                pageCycle.onWindowFocus = time
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(TAG, "Record onWindowFocusChanged: ${pageCycle.curPageName}")
                }
            }
        }
    }

    /**
     * 首个页面暂停时计算并上报启动数据
     */
    override fun onPauseEnd(activity: Activity, time: Long) {
        val currentCode = activity.hashCode()
        MonitorMeta.pageCycle[currentCode]?.let { pageCycle ->
            pageCycle.curPageName = activity.javaClass.simpleName
            // This mirrors onResumeEnd for the first activity, but the report is launched without
            // the 10 second delay.
            if (MonitorMeta.hasFirstActivity && MonitorMeta.firstActivityCode == currentCode) {
                StartupReporter().calculateSplashDuration()
                if (activity.javaClass.name == ApplicationInfo.mainName) {
                    pageCycle.isMainActivity = true
                }
                // 上报数据前确认是否有数据未注入
                GlobalScope.launch(ApmDispatcher.IO) {
                    ApmConditions.sdkInit.check()
                    StartupReporter().reportStartupInfo(currentCode)
                }
            }
        }
        // Unlike the other callbacks, this log is written for every paused activity, tracked or
        // not.
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(TAG, "onActivityPaused: ${activity.javaClass.simpleName}")
        }
    }
}
