/*
 * Lifecycle callback contract with empty defaults, so implementers override only the events they
 * need; LifecycleManager dispatches both the activity events and the app-level onForeground and
 * onBackground hooks.
 */
package com.dalveren.apm.base.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface IPageLifecycleInterface : Application.ActivityLifecycleCallbacks {
    /**
     * Called by LifecycleManager when an activity starts while no activity is counted as started.
     */
    fun onForeground(activity: Activity) {}

    fun onBackground(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
