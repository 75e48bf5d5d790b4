/*
 * Runs a login or signup through MibeRixModule as a suspending ApiResult. await first checks that
 * the request's activity is alive and the module is ready, then suspends until an SDK event or an
 * activity destruction resumes it. Two inner listeners share one continuation: JsEventListener
 * resumes with the event payload on a login or signup key, while LifeCycleCallback and this flow's
 * ON_DESTROY observer on the host activity resume with ToBSDKLoginCancelException. The stored
 * payload then serves both as getValue's result and as the success test.
 */
package com.dalveren.foody.driver.login.flow

import app.analytics2.Analytics
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.debug.AppContextHolder
import com.dalveren.android.base.common.gson.optString
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.tob.acc.ToBWebActivity
import com.google.gson.JsonObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log3.LogManager
import app.login.model.ApiResult
import app.login.model.LoginRequest2
import app.miberix.EventListener2
import app.miberix.MibeRixModule

class ToBSDKLoginFlow(
    private val request: LoginRequest2,
    private val signup: Boolean
) :
    AbsToBSDKFlow<JsonObject?>(), LifecycleObserver {

    /**
     * Set only when await returns normally, so a login event whose payload is null also makes
     * isSuccess false; a cancel exception leaves it unchanged.
     */
    private var value: JsonObject? = null

    /**
     * Kept so a repeated fire can unregister an earlier registration and so onDestroy can cancel
     * the pending continuation.
     */
    private var lifeCycleCallback: LifeCycleCallback? = null

    private var jsEventListener: JsEventListener? = null

    override val tag: String
        get() = "ToBSDKLoginFlow"

    override fun getValue(): JsonObject? {
        return value
    }

    /**
     * Compared by class identity, so only another ToBSDKLoginFlow conflicts, not a subclass.
     */
    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        return clz === ToBSDKLoginFlow::class.java
    }

    @AnyThread
    override suspend fun await(): ApiResult<JsonObject?> {
        // fire here
        value = fireImpl()

        // Returns the flow itself; callers read the outcome through isSuccess and getValue, while
        // a ToBSDKLoginCancelException propagates out of this call.
        return this
    }

    // AnyThread
    private suspend fun fireImpl(): JsonObject? {
        val act = request.weakActivity.get()
        // A finished or destroyed activity returns null without suspending, so no listener is
        // registered.
        if (act == null || with(LoginUtils) { act.isActivityFinishedOrDestroyed() }) {
            LogManager.logInfo(tag) {
                "fire() >>> context is dead"
            }

            return null
        }

        if (!checkToBModule(act)) {
            LogManager.logInfo(tag) {
                "fire() >>> fail to init MibeRixModule"
            }

            // Reports the module init failure before giving up with null.
            Boussole.error(80100003)

            return null
        }

        // Suspends until a login or signup event resumes with its payload, or the ToBWebActivity
        // or the host activity is destroyed, which resumes with ToBSDKLoginCancelException.
        return suspendCancellableCoroutine { continuation ->
            val lifeCycleCallback = LifeCycleCallback(continuation)
            val jsEventListener = JsEventListener(continuation).also {
                this.jsEventListener = it
            }
            // Set before signUp or loginWithOtp is invoked, so an event arriving right after
            // launch already reaches this continuation.
            MibeRixModule.setListener(jsEventListener)
            val currentContext = AppContextHolder.requireContext()
            (currentContext as? Application)?.let {
                // Drops the callback left by an earlier fire on this instance, so the Application
                // does not hold two from the same flow; if the context is not an Application, only
                // the host activity's ON_DESTROY can cancel.
                this.lifeCycleCallback?.let { cb ->
                    it.unregisterActivityLifecycleCallbacks(cb)
                }
                it.registerActivityLifecycleCallbacks(lifeCycleCallback)
            }
            // Routes the host activity's ON_DESTROY to onDestroy, which cancels the wait.
            act.lifecycle.addObserver(this)
            if (signup) {
                MibeRixModule.signUp(act)
                LogManager.logWarning(tag) {
                    "fire() >>> invoke MibeRixModule.signUp"
                }
            } else {
                MibeRixModule.loginWithOtp(act)
                LogManager.logWarning(tag) {
                    "fire() >>> invoke MibeRixModule.loginWithOtp"
                }
            }
            this.lifeCycleCallback = lifeCycleCallback
        }
    }

    override fun isSuccess(): Boolean {
        return value != null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Captured first because unregisterListeners nulls the field; without it cancel would
        // never run.
        val callback = this.lifeCycleCallback
        unregisterListeners()
        callback?.cancel()
    }

    /**
     * Synchronized because it is reached from onEvent on a worker thread and from lifecycle
     * callbacks on the main thread.
     */
    @Synchronized
    fun unregisterListeners() {
        this.lifeCycleCallback?.let {
            val currentContext = AppContextHolder.requireContext()
            (currentContext as? Application)?.unregisterActivityLifecycleCallbacks(it)
        }
        // Clearing the field makes repeated calls no-ops.
        this.lifeCycleCallback = null
        LogManager.logWarning(tag) {
            "unregisterLifeCycleCallback() >>> "
        }
    }

    inner class JsEventListener(
        private val continuation: CancellableContinuation<JsonObject?>
    ) : EventListener2 {

        @WorkerThread
        override fun onEvent(key: String, value: JsonObject?) {
            LogManager.logDebug(tag) {
                "onEvent() >>> key[$key] data:$value"
            }
            // Once resumed or cancelled, every later event, error keys included, is dropped, so
            // only the first login or signup payload counts.
            if (continuation.isActive) {
                when (key) {
                    "TO_B_LOGIN_ACTION" -> {
                        LogManager.logDebug(tag) {
                            "onEvent() >>> resume success, unregister life callback"
                        }
                        // Detaches the Application callback before resuming, so the later
                        // destruction of ToBWebActivity no longer reaches this flow.
                        unregisterListeners()
                        continuation.resume(value)
                    }

                    "TO_B_SIGNUP_ACTION" -> {
                        LogManager.logDebug(tag) {
                            "onEvent() >>> resume success, unregister life callback"
                        }
                        // Signup differs from login only by this account-creation event.
                        Analytics.trackEvent("driver_account_creation")
                        unregisterListeners()
                        continuation.resume(value)
                    }

                    "TO_B_LOGOUT_ACTION" -> {
                        // logout is ignored here
                    }

                    else -> {
                        LogManager.logFatal(tag) {
                            "ToB Event >>>\nkey[$key]\nvalue:\n$value"
                        }
                        // A payload of {"errorCommand":"X"} reports msg "X"; a null payload or a
                        // missing key reports an empty string.
                        val errorCode = if (value != null) {
                            value.optString("errorCommand", "") ?: ""
                        } else {
                            ""
                        }

                        Boussole.error(
                            80100004,
                            msg = errorCode
                        )
                    }
                }
            }
        }
    }

    /**
     * Ignores every callback except the destruction of a ToBWebActivity; cancel is also invoked
     * from the host activity's onDestroy.
     */
    inner class LifeCycleCallback(
        private val continuation: CancellableContinuation<JsonObject?>
    ) : Application.ActivityLifecycleCallbacks {
        fun cancel() {
            // The isActive check keeps a second resume from throwing IllegalStateException when an
            // event and a destruction both arrive.
            if (continuation.isActive) {
                continuation.resumeWithException(ToBSDKLoginCancelException())
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Matches any ToBWebActivity instance, not only one opened by this flow.
            if (activity is ToBWebActivity) {
                LogManager.logDebug(tag) {
                    "onActivityDestroyed() >>> ToBWebActivity destroyed, unregister life callback"
                }
                unregisterListeners()
                if (continuation.isActive) {
                    continuation.resumeWithException(ToBSDKLoginCancelException())
                }
            }
        }
    }
}
