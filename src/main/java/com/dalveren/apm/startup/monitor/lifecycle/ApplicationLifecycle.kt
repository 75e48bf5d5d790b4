/*
 * Stamps the start and end of Application attach and onCreate into ApplicationInfo using
 * SystemClock.elapsedRealtime, a monotonic clock that keeps counting through deep sleep, so
 * end-minus-begin differences give phase durations. Each call overwrites its field, so a repeat
 * keeps the latest time, and unlike StartupLoadingMonitor none of these calls is synchronized.
 */
package com.dalveren.apm.startup.monitor.lifecycle

import android.os.SystemClock
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.startup.monitor.meta.ApplicationInfo

/**
 *  Application lifecycle
 */
object ApplicationLifecycle {
    /**
     * Same tag as StartupLoadingMonitor, so both objects log under one name.
     */
    private const val TAG = "StartupLoadingMonitor"


    /**
     *  attachBaseContext onCreate
     */
    fun onAppCreateBegin() {
        ApplicationInfo.appCreateBegin = SystemClock.elapsedRealtime()
        if (ApmLogState.DEBUG.value <= ApmLog.intLevel) {
            ApmLog.d(TAG, "Record onAppCreateBegin")
        }
    }

    fun onAppCreateEnd() {
        ApplicationInfo.appCreateEnd = SystemClock.elapsedRealtime()
        if (ApmLogState.DEBUG.value <= ApmLog.intLevel) {
            ApmLog.d(TAG, "Record onAppCreateEnd")
        }
    }

    fun onAttachBegin() {
        ApplicationInfo.appAttachBegin = SystemClock.elapsedRealtime()
        if (ApmLogState.DEBUG.value <= ApmLog.intLevel) {
            ApmLog.d(TAG, "Record onAttachBegin")
        }
    }


    fun onAttachEnd() {
        ApplicationInfo.appAttachEnd = SystemClock.elapsedRealtime()
        if (ApmLogState.DEBUG.value <= ApmLog.intLevel) {
            ApmLog.d(TAG, "Record onAttachEnd")
        }
    }


}
