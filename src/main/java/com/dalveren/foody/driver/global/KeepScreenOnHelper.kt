/*
 * Keeps a given activity's screen awake by adding the keep-screen-on window flag, logging each
 * call.
 */
package com.dalveren.foody.driver.global

import android.app.Activity
import android.view.WindowManager
import app.log3.LogManager.logDebug

object KeepScreenOnHelper {
    fun keepActivityScreenOn(activity: Activity) {
        logDebug("KeepScreenOnHelper") { "setup($activity)" }
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
