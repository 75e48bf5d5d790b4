/*
 * Records the custom startup end time and the splash and main activity names into ApplicationInfo;
 * both entry points are synchronized on this object, so concurrent callers run one at a time.
 */
package com.dalveren.apm.startup.monitor

import android.os.SystemClock
import com.dalveren.apm.base.api.startup.ActivityType
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.startup.monitor.meta.ApplicationInfo

object StartupLoadingMonitor {


    private const val TAG = "StartupLoadingMonitor"


    //自定义启动是否结束了
    private var isCustomizedStartupEnd : Boolean = false


    @Synchronized
    fun customizedStartupEnd() {
        // Only the first call stamps the time; later calls do nothing.
        if (!isCustomizedStartupEnd) {
            ApplicationInfo.customizedAppEnd = SystemClock.elapsedRealtime()
            isCustomizedStartupEnd = true
            if (ApmLogState.DEBUG.value <= ApmLog.intLevel) {
                ApmLog.d(TAG, "customizedStartupEnd")
            }
        }
    }


    /**
     * mark activity
     */
    @Synchronized
    fun markActivity(activityName: Class<Any>, type: ActivityType) {
        // Splash names accumulate, a later MAIN mark replaces the earlier one, and other types are
        // ignored.
        if (type == ActivityType.SPLASH) {
            ApplicationInfo.splashNames.add(activityName.name)
        } else if (type == ActivityType.MAIN) {
            ApplicationInfo.mainName = activityName.name
        }
    }


}
