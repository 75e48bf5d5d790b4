package com.dalveren.sdk.modules.ui.lifecycle

import android.app.Activity

/**
 * The host app's activity lifecycle, handed to the SDKs through the registry.
 */
interface LifecycleModule {
    fun onActivityCreated(activity: Activity)

    fun onActivityDestroyed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityStarted(activity: Activity)

    fun onActivityStopped(activity: Activity)
}
