/*
 * Forwards activity lifecycle timestamps to every registered IAsmActivityLifecycleInterface,
 * together with first-draw and window-focus events. Each entry point reads
 * SystemClock.elapsedRealtime on the calling thread. It then hands the fan-out to one
 * single-threaded coroutine dispatcher, so listeners see events in submission order, off the
 * caller's thread. resumeEnd attaches this object to the decor view's ViewTreeObserver and
 * remembers that observer in lastTreeObserver. onDraw later detaches the draw listener through a
 * main-looper idle handler. pauseEnd detaches both listeners and clears the remembered observer.
 */
package com.dalveren.apm.core.activity

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import com.dalveren.apm.base.activity.IPageLifecycleInterface
import com.dalveren.apm.base.api.activity.IActivityLifecycleManager
import com.dalveren.apm.base.api.activity.IAsmActivityLifecycleInterface
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.core.Apm
import com.dalveren.apm.looper.observer.v1.reflect.ReflectUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object ActivityLifecycleManager : IActivityLifecycleManager,
    ViewTreeObserver.OnDrawListener,
    ViewTreeObserver.OnWindowFocusChangeListener,
    IPageLifecycleInterface {

    private const val TAG = "ActivityLifecycleManager"
    /**
     * Backs every submit and submitWithTime call; having one thread is what keeps callback order
     * equal to call order.
     */
    private val mSingleDispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Set and cleared only inside posted decor-view runnables, and read by the idle handler, so
     * all access happens on the main thread.
     */
    private var lastTreeObserver: ViewTreeObserver? = null

    /**
     * Registration also runs on the dispatcher thread, so it is queued behind nothing and may
     * finish after the first lifecycle calls arrive.
     */
    init {
        submit {
            Apm.startup().beginRegister(this)
            Apm.activity().beginRegister(this)
        }
    }

    /**
     * Because isAsmBuild always returns true, this branch never runs; create timing reaches
     * listeners only through the static createBegin and createEnd.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!isAsmBuild()) {
            createBegin(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        super<IPageLifecycleInterface>.onActivityDestroyed(activity)
    }

    /**
     * Unlike created, started and resumed, this callback is not gated by isAsmBuild, so pauseEnd
     * runs on every pause.
     */
    override fun onActivityPaused(activity: Activity) {
        pauseEnd(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (!isAsmBuild()) {
            resumeEnd(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super<IPageLifecycleInterface>.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        if (!isAsmBuild()) {
            startBegin(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super<IPageLifecycleInterface>.onActivityStopped(activity)
    }

    override fun onBackground(activity: Activity) {
        submit {
            callbackList.forEach {
                it.onBackground(activity)
            }
        }
    }

    /**
     * Each frame drawn while attached schedules another idle handler, so several may run; every
     * one after the first finds the listener already removed or lastTreeObserver null.
     */
    override fun onDraw() {
        removeDrawListenerOnIdleHandler()
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onDraw(timeMs)
            }
        }
    }

    override fun onForeground(activity: Activity) {
        super<IPageLifecycleInterface>.onForeground(activity)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onWindowFocusChanged(hasFocus, timeMs)
            }
        }
    }

    override fun register(activityLifecycleInterface: IAsmActivityLifecycleInterface) {
        callbackList.add(activityLifecycleInterface)
    }

    /**
     * Copy-on-write lets register add from any thread while the dispatcher thread iterates without
     * locking.
     */
    private val callbackList = CopyOnWriteArrayList<IAsmActivityLifecycleInterface>()

    @JvmStatic
    @Keep
    fun createBegin(activity: Activity) {
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onCreateBegin(activity, timeMs)
            }
        }
    }

    @JvmStatic
    @Keep
    fun createEnd(activity: Activity) {
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onCreateEnd(activity, timeMs)
            }
        }
    }

    private fun getElapsedRealtime() = SystemClock.elapsedRealtime()

    @JvmStatic
    @Keep
    fun pauseBegin(activity: Activity) {
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onPauseBegin(activity, timeMs)
            }
        }
    }

    @JvmStatic
    @Keep
    fun pauseEnd(activity: Activity) {
        // Listener removal is posted so it runs on the main thread after pending view work; a null
        // window or decor view skips removal but still reports the pause.
        activity.window?.decorView?.apply {
            post {
                viewTreeObserver.removeOnDrawListener(this@ActivityLifecycleManager)
                viewTreeObserver.removeOnWindowFocusChangeListener(this@ActivityLifecycleManager)
                lastTreeObserver = null
            }
        }
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onPauseEnd(activity, timeMs)
            }
        }
    }

    private fun removeDrawListenerOnIdleHandler() {
        val mainLooper = Looper.getMainLooper()
        // Returning false drops the handler after one run. Removal is deferred to idle time
        // because a draw listener cannot be removed while the observer is dispatching onDraw.
        val idleHandler = MessageQueue.IdleHandler {
            lastTreeObserver?.removeOnDrawListener(this)
            false
        }
        if (AndroidVersion.isM()) {
            mainLooper.queue.addIdleHandler(idleHandler)
        } else {
            // Looper.getQueue() is unavailable before API 23, read the field instead
            try {
                (ReflectUtils.get(
                    mainLooper.javaClass,
                    "mQueue",
                    mainLooper
                ) as MessageQueue).addIdleHandler(idleHandler)
            } catch (e: Exception) {
                // If reflection fails, no idle handler is added and the draw listener stays
                // attached until pauseEnd.
                ApmLog.e(TAG, "[removeIdleHandler] %s", e)
            }
        }
    }

    @JvmStatic
    @Keep
    fun restartBegin(activity: Activity) {
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onRestartBegin(activity, timeMs)
            }
        }
    }

    @JvmStatic
    @Keep
    fun restartEnd(activity: Activity) {
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onRestartEnd(activity, timeMs)
            }
        }
    }

    @JvmStatic
    @Keep
    fun resumeBegin(activity: Activity) {
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onResumeBegin(activity, timeMs)
            }
        }
    }

    @JvmStatic
    @Keep
    fun resumeEnd(activity: Activity) {
        activity.window?.decorView?.apply {
            post {
                // Removing before adding keeps a second resume on the same view from registering
                // the draw listener twice.
                viewTreeObserver.removeOnDrawListener(this@ActivityLifecycleManager)
                viewTreeObserver.addOnDrawListener(this@ActivityLifecycleManager)
                viewTreeObserver.addOnWindowFocusChangeListener(this@ActivityLifecycleManager)
                // Remembered so the idle handler can detach the draw listener without holding a
                // reference to the activity or view.
                lastTreeObserver = viewTreeObserver
            }
        }
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onResumeEnd(activity, timeMs)
            }
        }
    }

    @JvmStatic
    @Keep
    fun startBegin(activity: Activity) {
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onStartBegin(activity, timeMs)
            }
        }
    }

    @JvmStatic
    @Keep
    fun startEnd(activity: Activity) {
        submitWithTime { timeMs ->
            callbackList.forEach {
                it.onStartEnd(activity, timeMs)
            }
        }
    }

    /**
     * Always true, which disables the create, start and resume forwarding in the framework
     * callbacks above.
     */
    @Keep
    fun isAsmBuild() = true

    private fun submit(block: () -> Unit) {
        GlobalScope.launch(mSingleDispatcher) {
            block.invoke()
        }
    }

    /**
     * The time is taken before launching. For example, a call at 1000 ms that waits 5 ms in the
     * queue still delivers 1000, not 1005.
     */
    private fun submitWithTime(block: (timeMs: Long) -> Unit) {
        val timeMs = getElapsedRealtime()
        GlobalScope.launch(mSingleDispatcher) {
            block.invoke(timeMs)
        }
    }
}
