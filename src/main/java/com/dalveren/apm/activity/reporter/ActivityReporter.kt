/*
 * Turns a page's recorded lifecycle timings into an ActivityInfo record and adds it to
 * ActivityCache. reportActivityInfo looks up the PageCycle and customized map stored in
 * MonitorMeta under a hash code. On an IO coroutine it then either reports and removes both
 * entries, or only removes them, depending on how far the page got. One shared mutex serializes
 * those coroutines.
 */
package com.dalveren.apm.activity.reporter

import com.dalveren.apm.activity.monitor.meta.ActivityCache
import com.dalveren.apm.activity.monitor.meta.MonitorMeta
import com.dalveren.apm.activity.monitor.meta.PageCycle
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.activity.ActivityInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.ui.DebugView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ActivityReporter {
    /**
     * Shared by both branches, so reporting and removal for one hash code never overlap with
     * another report.
     */
    private val mutex by fastLazy { Mutex() }

    private fun doReport(cycle: PageCycle) {
        val activityInfo = ActivityInfo()
        activityInfo.currentPage = cycle.curPageName
        activityInfo.onCreateBegin = cycle.onCreateBegin
        activityInfo.onCreateEnd = cycle.onCreateEnd
        activityInfo.onStartBegin = cycle.onStartBegin
        activityInfo.onStartEnd = cycle.onStartEnd
        activityInfo.onResumeBegin = cycle.onResumeBegin
        activityInfo.onResumeEnd = cycle.onResumeEnd
        activityInfo.activityFirstDraw = cycle.onFirstDraw
        activityInfo.onWindowFocus = cycle.onWindowFocus
        activityInfo.isSlowLoading = cycle.isSlowLoading
        activityInfo.customizedInfo = cycle.customizedInfo
        activityInfo.customizedActivityEnd = cycle.customizedActivityEnd
        // Fragment timings are not filled here; an empty list is always sent.
        activityInfo.fragmentInfo = listOf()
        activityInfo.looperRunningInfo = cycle.looperRunningInfo
        ActivityCache.addRecord(activityInfo)
        // The debug overlay is updated only in debug builds.
        if (ApmContext.isDebug())
            DebugView.api.updateMsg("activity", "<Page> " + activityInfo.currentPage)
    }

    fun reportActivityInfo(hashCode: Int) {
        val pageCycle = MonitorMeta.pageCycle[hashCode] ?: return
        // If either entry is missing, nothing happens and the other entry is left in MonitorMeta.
        val customizedMap = MonitorMeta.customizedMap[hashCode] ?: return
        // A page counts as finished once creation began and resume ended, the first frame drew or
        // a custom end was set. For example, onCreateBegin 120, onResumeEnd 0 and onFirstDraw 340
        // is reported, while onCreateBegin 0 is discarded.
        if (pageCycle.onCreateBegin > 0 &&
            (pageCycle.onResumeEnd > 0 || pageCycle.onFirstDraw > 0 || pageCycle.customizedActivityEnd > 0L)
        ) {
            GlobalScope.launch(ApmDispatcher.IO) {
                mutex.withLock {
                    // The custom values are read inside the lock, so entries added after the call
                    // but before the coroutine runs are included.
                    pageCycle.customizedInfo = customizedMap.values.toList()
                    doReport(pageCycle)
                    MonitorMeta.pageCycle.remove(hashCode)
                    MonitorMeta.customizedMap.remove(hashCode)
                }
            }
        } else {
            // Unfinished pages are dropped without a record.
            GlobalScope.launch(ApmDispatcher.IO) {
                mutex.withLock {
                    MonitorMeta.customizedMap.remove(hashCode)
                    MonitorMeta.pageCycle.remove(hashCode)
                }
            }
        }
    }
}
