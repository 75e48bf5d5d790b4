/*
 * Mirrors host pause and resume onto the main React runtime's instance manager for activities that
 * are not FoodyBaseReactActivity. onPause catches and reports any failure, while onResume does not
 * catch.
 */
package com.dalveren.foody.driver.react

import android.app.Activity
import com.facebook.react.common.LifecycleState
import com.dalveren.android.react.service.IReactService
import com.dalveren.react.activity.FoodyBaseReactActivity
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager.logInfo
import app.services.SpearServiceLoader

/**
 * Forwards activity lifecycle callbacks to the instance manager of the main React runtime.
 */
object ReactManagerDiff {
    fun onPause(activity: Activity) {
        if (activity is FoodyBaseReactActivity) return

        runCatching {
            SpearServiceLoader.getService(IReactService::class.java)
                ?.getReactRuntime("main")?.instanceManager
                ?.onHostPause(activity)
        }.onFailure { error ->
            logInfo(tag = "ReactManagerDiff") { "onHostPause Failed in lifecycle onPause" }
            GlobalErrorReporter.report(error, "onHostPause Failed in lifecycle onPause")
        }
    }


    fun onResume(activity: Activity) {
        val reactInstanceManager = SpearServiceLoader
            .getService(IReactService::class.java)
            ?.getReactRuntime("main")?.instanceManager

        // When the manager is already resumed, the current React context is resumed with this
        // activity before the early return, so React activities get this step too.
        if (reactInstanceManager?.lifecycleState == LifecycleState.RESUMED) {
            reactInstanceManager.currentReactContext?.onHostResume(activity)
        }

        if (activity is FoodyBaseReactActivity) return
        reactInstanceManager?.onHostResume(activity)
    }
}
