package com.dalveren.apm.crash.monitor.builder

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.apm.base.ApmContext
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the activities that are alive, so a crash report can name the last one and the process
 * finisher can close them before the process ends.
 */
object LastActivityManager {
    private val inited = AtomicBoolean(false)
    private val activities = ArrayList<WeakReference<Activity>>()

    val lastActivity: Activity?
        get() = synchronized(activities) { activities.lastOrNull()?.get() }

    fun doInit() {
        if (!inited.compareAndSet(false, true)) return
        ApmContext.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                synchronized(activities) { activities.add(WeakReference(activity)) }
            }

            override fun onActivityDestroyed(activity: Activity) {
                synchronized(activities) { activities.removeAll { it.get() == null || it.get() === activity } }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun getActivities(): List<Activity> = synchronized(activities) { activities.mapNotNull { it.get() } }

    fun clearActivities() {
        synchronized(activities) { activities.clear() }
    }
}
