/*
 * Tracks the activity lifecycle of one Application: the live activities, the currently resumed
 * one, and whether any activity is started. Nothing changes until register is called, because its
 * callbacks feed topActivity, activities and the foreground flag. setForeground passes the flag on
 * to AppContextHolder and to the listeners. Callers of awaitTopActivity wait in
 * pendingContinuations until the next onActivityResumed hands them that activity.
 */
package app.debug

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.MainThread
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ForegroundMonitor {
    val topActivity: AtomicReference<Activity?> = AtomicReference()
    val activities: MutableList<Activity> = LinkedList()
    private var foreground = false
    private val listeners: MutableList<ForegroundListener> = LinkedList()
    val pendingContinuations = ConcurrentLinkedQueue<Continuation<Activity>>()

    @MainThread
    suspend fun awaitTopActivity(): Activity =
        suspendCoroutine { cont ->
            val t = topActivity.get()
            // Returns at once when an activity is already resumed; otherwise the coroutine stays
            // suspended until resumePendingWith runs.
            if (t != null) cont.resume(t) else pendingContinuations.add(cont)
        }

    @MainThread
    fun getTopActivity(): Activity? = topActivity.get()

    @MainThread
    fun finishAllActivities() {
        if (activities.isNotEmpty()) {
            // Iterates a copy, so removals made by onActivityDestroyed cannot disturb the loop.
            LinkedList(activities).forEach(Activity::finish)
        }
    }

    fun setForeground(foreground: Boolean) {
        this.foreground = foreground
        AppContextHolder.Accessors.setForeground(foreground)
        if (foreground) {
            for (listener in listeners) listener.onForeground()
        } else {
            for (listener in listeners) listener.onBackground()
        }
    }

    fun isForeground(): Boolean = foreground

    @MainThread
    fun addListener(listener: ForegroundListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @MainThread
    fun removeListener(listener: ForegroundListener) {
        listeners.remove(listener)
    }

    @MainThread
    fun addListenerAndNotify(listener: ForegroundListener, notifyNow: Boolean) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            if (notifyNow) {
                // Only a newly added listener is told the current state; a duplicate gets neither
                // registration nor a callback.
                if (foreground) listener.onForeground() else listener.onBackground()
            }
        }
    }

    fun resumePendingWith(activity: Activity) {
        for (continuation in pendingContinuations) continuation.resume(activity)
        // The queue is emptied after the loop, so the next resume starts with no stale
        // continuations.
        pendingContinuations.clear()
    }

    @MainThread
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private val startedCount = AtomicInteger(0)

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                // Clears only when the pausing activity is still the top one, so a pause that
                // arrives after another activity has resumed does not erase it.
                if (topActivity.get() == activity) {
                    topActivity.set(null)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                topActivity.set(activity)
                resumePendingWith(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // Counts started activities: A starts (1, foreground), B starts (2), A stops (1),
                // B stops (0, background). Switching between activities therefore does not
                // normally flip the flag.
                if (startedCount.incrementAndGet() == 1) {
                    setForeground(true)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (startedCount.decrementAndGet() == 0) {
                    setForeground(false)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }

    interface ForegroundListener {
        fun onForeground()

        fun onBackground()
    }
}
