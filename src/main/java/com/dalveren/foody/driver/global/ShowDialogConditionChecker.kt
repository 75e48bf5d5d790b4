/*
 * Decides when a dialog may be shown and tells registered listeners by calling onShow on each of
 * them. The singleton listens to login events, app foreground changes and activity lifecycle
 * callbacks. Each trigger calls tryShowDialog: coming to the foreground, a login while no splash
 * is alive, or an allowed activity resuming. The lifecycle tracker writes two pieces of shared
 * state, the resumed activity and the splash flag, and the condition check reads both.
 * Registration happens in init, so nothing is tracked until the object is first accessed.
 */
package com.dalveren.foody.driver.global

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.MainThread
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.events2.LifecycleCallback
import app.log3.LogManager
import com.dalveren.android.base.common.ThreadUtils
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.foody.driver.splash.SplashActivity
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import app.log.dye.DyeLogger as Connection2

object ShowDialogConditionChecker : ForegroundMonitor.ForegroundListener, LifecycleCallback {

    /**
     * Held weakly so a finished activity can still be collected. It is cleared on pause, so null
     * means no activity is resumed.
     */
    private var currentActivity: WeakReference<Activity>? = null

    // true while a SplashActivity is alive
    private var splashActive = false

    /**
     * A concurrent queue lets listeners be added or removed while notifyObservers is iterating,
     * without a ConcurrentModificationException.
     */
    private val observers: ConcurrentLinkedQueue<ShowDialogListener> = ConcurrentLinkedQueue()

    init {
        LoginRepository.addObserver(this, true)
        ForegroundMonitor.addListenerAndNotify(this, true)

        // The tracker is registered only when the context is an Application. Otherwise
        // currentActivity stays null and isCurrentActivityAllowed always returns false.
        AppContextHolder.requireContext().let { c ->
            if (c is Application) {
                c.registerActivityLifecycleCallbacks(LifecycleTracker())
            }
        }
    }

    override fun onForeground() {
        LogManager.logWarning(TAG) { "on foreground." }
        tryShowDialog()
    }

    override fun onBackground() {
        LogManager.logWarning(TAG) { "on background." }
    }

    override fun onLogout() {
        LogManager.logWarning(TAG) { "on logout." }
    }

    override fun onLogin() {
        // While a splash is alive the login event is dropped. A dialog can still follow from a
        // later resume of an allowed activity.
        if (splashActive) {
            LogManager.logFatal(TAG) { "ignore this on login event because SplashActivity has not finished." }
        } else {
            LogManager.logWarning(TAG) { "on login." }
            // tryShowDialog is main-thread only, so the check is posted there.
            ThreadUtils.runInMainThread {
                tryShowDialog()
            }
        }
    }

    fun addObserver(observer: ShowDialogListener) {
        // Skipping duplicates means a listener is called once per notification.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun removeObserver(observer: ShowDialogListener) {
        observers.remove(observer)
    }

    val isConditionMet: Boolean
        get() {
            val runLoginFlowBefore: Boolean = LoginRepository.onceRunLoginFlowBefore()
            val isForeground = ForegroundMonitor.isForeground()
            val isPopAllowed = isCurrentActivityAllowed
            // All three must hold. For example, foreground plus a completed login flow with no
            // resumed activity gives false.
            val result = isPopAllowed && runLoginFlowBefore && isForeground

            Connection2.log(TAG) {
                "check conditions for showing dialog. result = $result" +
                        ", runLoginFlowBefore=$runLoginFlowBefore" +
                        ", isForeground=$isForeground" +
                        ", isPopAllowed=$isPopAllowed" +
                        ", currentActivity = ${currentActivity?.get()?.javaClass?.name}"
            }

            return result
        }

    val isCurrentActivityAllowed: Boolean
        get() {
            // Gives false for a null or collected reference. Matching is by exact class name, so a
            // subclass of either activity counts as allowed.
            return currentActivity?.get()?.run {
                setOf(
                    SplashActivity::class.java.name,
                    LoginActivity::class.java.name
                ).contains(javaClass.name).not()
            } ?: false
        }

    @MainThread
    fun notifyObservers() {
        observers.forEach {
            it.onShow()
        }
    }

    @MainThread
    fun tryShowDialog() {
        if (isConditionMet) {
            notifyObservers()
        }
    }

    @MainThread
    fun onPopAllowed() {
        Connection2.log(TAG) { "on pop allowed." }
        tryShowDialog()
    }

    interface ShowDialogListener {
        fun onShow()
    }

    class LifecycleTracker : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is SplashActivity) {
                splashActive = true
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // Stored before the check, because isCurrentActivityAllowed reads this field.
            currentActivity = WeakReference(activity)
            if (isCurrentActivityAllowed) {
                onPopAllowed()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // The field is cleared only if the pausing activity is the stored one, so a late pause
            // cannot erase a newer resume.
            if (currentActivity?.get() == activity) {
                currentActivity = null
            }
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // A single flag, so with two splash instances the first one destroyed clears it.
            if (activity is SplashActivity) {
                splashActive = false
            }
        }
    }

    private const val TAG = "ShowDialogConditionChecker"
}
