/*
 * Records custom timing marks for the current page in the shared maps of MonitorMeta, keyed by
 * message. Every method is synchronized on this object and looks up state by
 * MonitorMeta.currentPageCode. Each returns quietly when that page has no PageCycle or customized
 * map. Times come from elapsedRealtime, and 0 means a mark is not yet set.
 */
package com.dalveren.apm.activity.monitor

import android.annotation.SuppressLint
import android.os.SystemClock
import com.dalveren.apm.activity.monitor.meta.CustomizedInfo
import com.dalveren.apm.activity.monitor.meta.MonitorMeta
import com.dalveren.apm.activity.monitor.meta.PageCycle
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState

@SuppressLint("ViewConstructor")
object ActivityLoadingMonitor {

    const val TAG = "ActivityLoadingMonitor"

    /**
     * For a new message, makes a record holding only the begin time. For a known message, fills in
     * begin only while it is still 0. So calling begin("x") twice keeps the first time, and an
     * end("x") followed by begin("x") completes the same record.
     */
    @Synchronized
    fun customizedBegin(msg: String) {
        val pageCycle: PageCycle =
            MonitorMeta.pageCycle[MonitorMeta.currentPageCode] ?: return
        val customizedMap =
            MonitorMeta.customizedMap[MonitorMeta.currentPageCode] ?: return
        when {
            // New messages are accepted only after the page is created and before
            // customizedActivityEnd.
            !customizedMap.keys.contains(msg) && pageCycle.isCreated && !pageCycle.isCustomizedActivityEnd -> {
                CustomizedInfo().apply {
                    customizedBegin = SystemClock.elapsedRealtime()
                    customizedMsg = msg
                }.also {
                    customizedMap[msg] = it
                }
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(TAG, "customizedBegin: $msg")
                }
            }
            // This branch does not check isCustomizedActivityEnd, so an existing record can still
            // get its missing begin time after the page window has closed.
            customizedMap.keys.contains(msg) -> {
                if (customizedMap[msg]?.customizedBegin == 0L) {
                    customizedMap[msg]?.apply {
                        customizedBegin = SystemClock.elapsedRealtime()
                    }
                    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                        ApmLog.d(TAG, "customizedBegin: $msg")
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Mirrors customizedBegin for end times: the first end time recorded is kept.
     */
    @Synchronized
    fun customizedEnd(msg: String) {
        val pageCycle: PageCycle =
            MonitorMeta.pageCycle[MonitorMeta.currentPageCode] ?: return
        val customizedMap =
            MonitorMeta.customizedMap[MonitorMeta.currentPageCode] ?: return
        when {
            !customizedMap.keys.contains(msg) && pageCycle.isCreated && !pageCycle.isCustomizedActivityEnd -> {
                CustomizedInfo().apply {
                    customizedEnd = SystemClock.elapsedRealtime()
                    customizedMsg = msg
                }.also {
                    customizedMap[msg] = it
                }
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(TAG, "customizedEnd: $msg")
                }
            }
            customizedMap.keys.contains(msg) -> {
                if (customizedMap[msg]?.customizedEnd == 0L) {
                    customizedMap[msg]?.apply {
                        customizedEnd = SystemClock.elapsedRealtime()
                    }
                    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                        ApmLog.d(TAG, "customizedEnd: $msg")
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Works only once per page: it stamps the time and sets the flag. After that, later calls do
     * nothing, and neither method adds new messages.
     */
    @Synchronized
    fun customizedActivityEnd() {
        val pageCycle = MonitorMeta.pageCycle[MonitorMeta.currentPageCode]

        pageCycle?.let {
            if (it.isCreated && !it.isCustomizedActivityEnd) {
                it.customizedActivityEnd = SystemClock.elapsedRealtime()
                it.isCustomizedActivityEnd = true
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(TAG, "customizedActivityEnd")
                }
            }
        }
    }
}
