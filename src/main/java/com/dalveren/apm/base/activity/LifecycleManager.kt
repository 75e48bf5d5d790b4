/*
 * Registers itself as the application's activity lifecycle callback and forwards each event to
 * registered IPageLifecycleInterface instances. It also tracks the current and previous page names
 * and a coarse PageState. A count of started activities turns the first start into onForeground
 * and the stop that brings the count to zero into onBackground. Stops and restarts caused by a
 * configuration change go through a separate buffer, so they do not flip the app to background.
 * init is guarded, so repeated calls register only once.
 */
package com.dalveren.apm.base.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.thread.ApmDispatcher
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LifecycleManager : IPageLifecycleInterface {

    const val TAG = "LifecycleManager"

    /**
     * Copy-on-write lists let callbacks register or unregister during dispatch without a
     * concurrent modification error.
     */
    private val callbackList = CopyOnWriteArrayList<IPageLifecycleInterface>()

    private val pageStateListeners = CopyOnWriteArrayList<IPageStateListener>()

    private val inited = AtomicBoolean(false)

    var lastPageName = ""

    var curPageName = ""

    var pageState: PageState = PageState.SETTLED

    /**
     * Transitions to the current state are skipped. Listeners run later in a coroutine on
     * ApmDispatcher.MAIN and receive the captured from and to values, not the field as it stands
     * then.
     */
    private fun toState(state: PageState) {
        val fromState = pageState
        if (fromState == state) return
        pageState = state
        GlobalScope.launch(ApmDispatcher.MAIN) {
            pageStateListeners.forEach { listener ->
                listener.onStateChange(fromState, state)
            }
        }
    }

    /**
     * This is negative while a configuration change is pending: each such stop subtracts one, and
     * the matching start adds it back instead of counting a new foreground activity.
     */
    private var bufferCount = 0
    private var foregroundCount = 0

    val isForeground: Boolean
        get() = foregroundCount > 0

    fun register(lifecycleInterface: IPageLifecycleInterface) {
        callbackList.add(lifecycleInterface)
    }

    fun unRegister(lifecycleInterface: IPageLifecycleInterface) {
        callbackList.remove(lifecycleInterface)
    }

    fun registerStateListener(listener: IPageStateListener) {
        pageStateListeners.add(listener)
    }

    fun unRegisterStateListener(listener: IPageStateListener) {
        pageStateListeners.remove(listener)
    }

    fun init(app: Application) {
        if (!inited.compareAndSet(false, true)) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "[init] already, cancel this time")
            }
            return
        }
        app.registerActivityLifecycleCallbacks(this)
    }

    fun exit(app: Application) {
        if (inited.compareAndSet(true, false)) {
            callbackList.clear()
            app.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        for (ipli in callbackList) {
            ipli.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        toState(PageState.TRANSITING)
        for (ipli in callbackList) {
            ipli.onActivityStarted(activity)
        }
        // The count is checked before it is incremented, so the first started activity raises
        // FOREGROUND. Example: with foregroundCount 1, a rotation's stop leaves it at 1 and sets
        // bufferCount to -1, so the restart skips this branch and only returns bufferCount to 0.
        if (foregroundCount <= 0) {
            toState(PageState.FOREGROUND)
            for (ipli in callbackList) {
                ipli.onForeground(activity)
            }
        }
        if (bufferCount < 0) {
            bufferCount++
        } else {
            foregroundCount++
        }
    }

    override fun onActivityResumed(activity: Activity) {
        curPageName = activity.javaClass.simpleName
        toState(PageState.SETTLED)
        for (ipli in callbackList) {
            ipli.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // transiting
        lastPageName = activity.javaClass.simpleName
        // This stays empty until the next resume sets it again.
        curPageName = ""
        toState(PageState.TRANSITING)
        for (ipli in callbackList) {
            ipli.onActivityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        for (ipli in callbackList) {
            ipli.onActivityStopped(activity)
        }
        if (activity.isChangingConfigurations) {
            bufferCount--
        } else {
            foregroundCount--
            if (foregroundCount <= 0) {
                toState(PageState.BACKGROUND)
                for (ipli in callbackList) {
                    ipli.onBackground(activity)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        for (ipli in callbackList) {
            ipli.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        for (ipli in callbackList) {
            ipli.onActivityDestroyed(activity)
        }
    }
}
