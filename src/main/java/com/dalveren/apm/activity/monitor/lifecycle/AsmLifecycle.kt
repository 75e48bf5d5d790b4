/*
 * Records per-activity lifecycle timestamps in shared MonitorMeta maps keyed by the activity's
 * hashCode, and judges whether a page loaded slowly. onCreateBegin must run first, because it
 * creates the PageCycle, marks it created and sets the current page code; every other timing hook
 * only writes into a cycle that exists and is created. onDraw and onWindowFocusChanged take no
 * activity, so they write to the cycle of the page created last. The first resume end triggers the
 * slow-load check and schedules a delayed report; every pause also reports the page.
 */
package com.dalveren.apm.activity.monitor.lifecycle

import android.app.Activity
import android.os.Looper
import com.dalveren.apm.activity.monitor.meta.MonitorMeta
import com.dalveren.apm.activity.monitor.meta.PageCycle
import com.dalveren.apm.activity.reporter.ActivityReporter
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.api.activity.IAsmActivityLifecycleInterface
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.looper.LooperMonitor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AsmLifecycle : IAsmActivityLifecycleInterface {

    const val TAG = "ActivityLoadingMonitor"

    override fun onCreateBegin(activity: Activity, timestamp: Long) {
        activity.hashCode().let {
            MonitorMeta.currentPageCode = it
            // Starts an empty customized map for this key, dropping entries left by an earlier
            // activity with the same hash code.
            MonitorMeta.customizedMap[it] = HashMap()

            val cycle = PageCycle()
            cycle.isCreated = true
            cycle.onCreateBegin = timestamp
            // Replaces any earlier cycle under the same key, so a new create starts the timing
            // over.
            MonitorMeta.pageCycle[it] = cycle
        }
        //check the Log level
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(TAG, "Record onCreateBegin: ${activity.javaClass.simpleName}")
        }
    }

    override fun onCreateEnd(activity: Activity, timestamp: Long) {
        val cycle = MonitorMeta.pageCycle[activity.hashCode()]
        if (cycle != null && cycle.isCreated) {
            cycle.onCreateEnd = timestamp
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onCreateEnd: ${activity.javaClass.simpleName}")
            }
        }
    }

    // only the first draw of the current page is recorded
    override fun onDraw(timestamp: Long) {
        // Looks the cycle up by currentPageCode, so a draw is charged to whichever page most
        // recently ran onCreateBegin.
        val ac = MonitorMeta.pageCycle[MonitorMeta.currentPageCode]
        if (ac != null && ac.isCreated) {
            if (ac.onFirstDraw == 0L) {
                ac.onFirstDraw = timestamp
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(TAG, "First onDraw in: ${ac.curPageName}")
                }
            }
        }
    }

    override fun onPauseEnd(activity: Activity, timestamp: Long) {
        // Reports on every pause, without checking whether a cycle exists for this key.
        ActivityReporter.reportActivityInfo(activity.hashCode())
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(TAG, "onActivityPaused: ${activity.javaClass.simpleName}")
        }
    }

    override fun onResumeBegin(activity: Activity, timestamp: Long) {
        val cycle = MonitorMeta.pageCycle[activity.hashCode()]
        if (cycle?.isCreated == true) {
            cycle.onResumeBegin = timestamp
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onResumeBegin: ${activity.javaClass.simpleName}")
            }
        }
    }

    override fun onResumeEnd(activity: Activity, timestamp: Long) {
        val key = activity.hashCode()
        val cycle = MonitorMeta.pageCycle[key]
        // The isResumed guard lets only the first resume after a create be timed and reported;
        // later resumes of the same page do nothing.
        if (cycle != null && cycle.isCreated && !cycle.isResumed) {
            cycle.isResumed = true
            cycle.curPageName = LifecycleManager.curPageName
            cycle.onResumeEnd = timestamp

            // Load time runs from create start to resume end; for example, onCreateBegin 1000 and
            // onResumeEnd 1650 give 650 ms.
            val loadingTime = cycle.onResumeEnd - cycle.onCreateBegin
            val moduleConfig =
                ApmContext.config.taskConfig["activity"]
            // Falls back to 500 when there is no "activity" config or threshold, so in the example
            // 650 > 500 marks the page slow; a fractional threshold is truncated by toLong.
            val threshold: Number = moduleConfig?.threshold ?: 500
            cycle.isSlowLoading = loadingTime > threshold.toLong()

            val loadingLooper =
                cycle.isSlowLoading && ApmContext.isLooperEnable("activity")
            // slow pages get the main looper's running info attached; the page is reported after 10 s
            GlobalScope.launch(ApmDispatcher.IO) {
                if (loadingLooper) {
                    val looper = Looper.getMainLooper()
                    // The looper range is the load time plus 10 ms, so the 650 ms example fetches
                    // a 660 ms window.
                    val l = cycle.onResumeEnd - cycle.onCreateBegin + 10
                    val running =
                        LooperMonitor.fetch(looper, false, false, rangeMs = l)
                    // Set inside the same coroutine before the delay, so the later report sees the
                    // looper info.
                    cycle.looperRunningInfo = running
                }
                delay(10 * 1000L)
                // Uses the key captured before launch, so the report still targets this page after
                // the activity itself is gone.
                ActivityReporter.reportActivityInfo(key)
            }

            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onResumeEnd: ${activity.javaClass.simpleName}")
            }
        }
    }

    override fun onStartBegin(activity: Activity, timestamp: Long) {
        val cycle = MonitorMeta.pageCycle[activity.hashCode()]
        if (cycle != null && cycle.isCreated) {
            cycle.onStartBegin = timestamp
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onStartBegin: ${activity.javaClass.simpleName}")
            }
        }
    }

    override fun onStartEnd(activity: Activity, timestamp: Long) {
        val cycle = MonitorMeta.pageCycle[activity.hashCode()]
        if (cycle != null && cycle.isCreated) {
            cycle.onStartEnd = timestamp
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Record onStartEnd: ${activity.javaClass.simpleName}")
            }
        }
    }

    // only the first focus change of the current page is recorded
    override fun onWindowFocusChanged(hasFocus: Boolean, timestamp: Long) {
        val cycle = MonitorMeta.pageCycle[MonitorMeta.currentPageCode]
        if (cycle?.isCreated == true) {
            if (cycle.onWindowFocus == 0L) {
                // Zero means not yet recorded; the first change is kept whether focus was gained
                // or lost, since hasFocus is not checked.
                cycle.onWindowFocus = timestamp
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(TAG, "Record onWindowFocusChanged: ${cycle.curPageName}")
                }
            }
        }
    }

}
