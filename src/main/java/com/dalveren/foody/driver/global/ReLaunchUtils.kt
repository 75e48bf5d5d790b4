/*
 * Restarts the app process through ProcessPhoenix with the package's launch intent, either at once
 * or after a delay on the main dispatcher. Both paths return quietly when the package has no
 * launch intent, and the delayed path first finishes all activities.
 */
package com.dalveren.foody.driver.global

import android.content.Intent
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.concurrent.HandlerDispatchers
import com.jakewharton.processphoenix.ProcessPhoenix
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ReLaunchUtils {
    fun relaunchApp() {
        val context = AppContextHolder.requireContext()
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ProcessPhoenix.triggerRebirth(context, launchIntent)
    }

    fun scheduleReLaunch(time: Long) {
        // A zero or negative delay schedules nothing.
        if (time <= 0) return
        // GlobalScope ties the job to no screen or caller, so it runs even after the caller is
        // gone.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            delay(time)
            ForegroundMonitor.finishAllActivities()
            val context = AppContextHolder.requireContext()
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return@launch
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            ProcessPhoenix.triggerRebirth(context, launchIntent)
        }
    }
}
