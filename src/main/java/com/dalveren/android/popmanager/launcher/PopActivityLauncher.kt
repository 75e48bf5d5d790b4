/*
 * Shows a popup as its own activity. show registers application-wide activity callbacks and asks
 * the IPopManager service to start the popup activity. When a PopupBase activity whose info equals
 * this style is created, it is attached and observed, and the tap listener fires. hidePop, called
 * directly or from that activity's ON_DESTROY, unregisters the callbacks, finishes the activity if
 * it is still alive and fires the dismiss listener. The started flag pairs each show with at most
 * one hide, so repeated calls to either are ignored until the other runs.
 */
package com.dalveren.android.popmanager.launcher

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.debug.AppContextHolder
import app.log3.LogManager.logFatal
import app.popup2.PopupBase
import app.popup3.PopRequest
import app.services.SpearServiceLoader
import app.tracking5.EventTracker
import com.dalveren.android.popmanager.IPopManager
import java.util.concurrent.atomic.AtomicBoolean

internal class PopActivityLauncher(popInfo: PopRequest) : BaseLifecyclePopLauncher(popInfo) {

    /**
     * Set by show and cleared by hidePop through compareAndSet, so only one caller wins each
     * transition, even across threads.
     */
    private val started: AtomicBoolean = AtomicBoolean(false)

    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityDestroyed(activity: Activity) {}

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?
            ) {
                // check the activity type here statically, but check the pop info instance dynamically
                if (activity is PopupBase && activity.info == style) {
                    attachActivity(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {}
        }

    private fun attachActivity(activity: Activity?) {
        setActivity(activity)
        registerLifecycleObserver(activity)
        // The tap listener serves as the shown notice and fires only once the popup activity
        // exists.
        showListener?.onTap(this)
    }

    private fun detachActivity(activity: Activity?) {
        // The reference is cleared before the dismiss listener runs, so listeners see no activity.
        setActivity(null)
        unregisterLifecycleObserver(activity)
        hideListener?.onDismiss(this)
    }

    private fun finishPopActivity(activity: Activity?) {
        // finish the activity
        if (activity is PopupBase) {
            // When isActivityGone reports the activity gone, as it may be during ON_DESTROY, it is
            // not finished again; only the fatal log is written, and hidePop still detaches
            // afterwards.
            if (isActivityValid(activity)) {
                activity.finalFinish()
            } else {
                logFatal("PopActivityLauncher") {
                    "[${with(EventTracker) { style.formatSizeKey() }}][hidePop] state error, recall onHide directly"
                }
            }
        }
    }

    /**
     * Null when the application context is not an Application; callbacks are then neither
     * registered nor unregistered.
     */
    private fun getApplicationOrNull() = AppContextHolder.requireContext().applicationContext as? Application

    override val isShowing: Boolean
        get() = true

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun hidePop() {
        if (started.compareAndSet(true, false)) {
            val app = getApplicationOrNull()
            app?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)

            val activity = activity
            finishPopActivity(activity)
            detachActivity(activity)
        }
    }

    override fun show() {
        if (started.compareAndSet(false, true)) {
            val app = getApplicationOrNull()
            app?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            // If the service is not found, nothing is launched, but started stays true until
            // hidePop runs.
            SpearServiceLoader.getService(IPopManager::class.java)?.jumpPopActivity(style)
        }
    }
}
