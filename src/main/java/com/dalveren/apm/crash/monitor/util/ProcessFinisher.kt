package com.dalveren.apm.crash.monitor.util

import android.content.Context
import android.os.Looper
import android.os.Process
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.crash.monitor.builder.LastActivityManager
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import kotlin.system.exitProcess

/**
 * Ends the app after a crash: closes the open activities, then kills the process.
 */
class ProcessFinisher(private val context: Context, private val config: CoreConfiguration) {

    /**
     * Finishes the open activities on the main thread, unless the crash happened there (its looper
     * is gone then).
     */
    fun finishLastActivity(uncaughtExceptionThread: Thread?) {
        if (uncaughtExceptionThread === Looper.getMainLooper().thread) return
        for (activity in LastActivityManager.getActivities()) {
            activity.runOnUiThread {
                ApmLog.d(TAG, "Finishing the activity ${activity.javaClass.simpleName}")
                activity.finish()
            }
        }
    }

    fun endApplication() {
        LastActivityManager.clearActivities()
        Process.killProcess(Process.myPid())
        exitProcess(10)
    }

    companion object {
        private const val TAG = "ProcessFinisher"
    }
}
