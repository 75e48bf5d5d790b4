/*
 * Registers a crash interceptor that matches two specific uncaught-throwable cases and leaves
 * every other crash to CrashHandler's normal path. The outer class is only the registration point,
 * and its intercept delegates to two nested stateless objects, each of which recognizes one case.
 */
package com.dalveren.foody.driver.global.init.tasks

import app.debug.CrashHandler
import app.log3.LogManager
import app.init3.RunnableTaskBase
import java.util.concurrent.TimeoutException

class CrashHandlerInitTask : RunnableTaskBase("CrashHandlerInitTask"),
    CrashHandler.UncaughtInterceptor {
    /**
     * 忽略一些已知的或者无法解决的崩溃异常
     * 比如 webview 相关崩溃
     */
    override fun run() {
        // Passes this task itself to CrashHandler, so intercept below is consulted for each
        // uncaught throwable that CrashHandler sees.
        CrashHandler.addInterceptor(this)
    }

    /**
     * 白名单拦截，非白名单不拦截
     */
    override fun intercept(t: Thread, e: Throwable): Boolean {
        // The || short-circuits, so the finalizer check runs first and the WebView check (with its
        // debug log) is skipped when the first one matches; true is returned only when one of the
        // two rules matches.
        return FinalizeTimeoutExceptionInterceptor.intercept(t, e)
                || RNWebViewMissExceptionInterceptor.intercept(t, e)
    }

    object RNWebViewMissExceptionInterceptor : CrashHandler.UncaughtInterceptor {
        override fun intercept(t: Thread, e: Throwable): Boolean {
            LogManager.logDebug("CrashHandlerInitTask", msgProvider = {
                "intercept() >>> throwable:${e.javaClass.canonicalName}\ntrace:\n${e.message}"
            })
            // Matches on the message text, not the exception type, so a wrapper whose message
            // mentions that name also matches; a null message yields false.
            val ret = e.message?.contains("MissingWebViewPackageException") ?: false
            if (ret) {
                LogManager.logFatal("CrashHandlerInitTask", msgProvider = {
                    "intercept() >>> block WebView Exception throwable, throwable:${e.javaClass.canonicalName}" +
                            "\n trace:\n${e.message}"
                })
            }
            return ret
        }
    }

    object FinalizeTimeoutExceptionInterceptor : CrashHandler.UncaughtInterceptor {
        override fun intercept(t: Thread, e: Throwable): Boolean {
            // Both conditions are required: the thread name must equal FinalizerWatchdogDaemon
            // exactly and the throwable must be java.util.concurrent.TimeoutException; a
            // TimeoutException from any other thread is not matched.
            return if (t.name == "FinalizerWatchdogDaemon" && e is TimeoutException) {
                LogManager.logInfo("CrashHandlerInitTask", msgProvider = {
                    "ignore this finalize timeout exception. ${e.message.toString()} ${e.printStackTrace()}"
                })
                true
            } else false
        }
    }
}
