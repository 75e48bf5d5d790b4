/*
 * Routes exceptions from React Native native-module calls based on whether the app is in the
 * foreground. In the foreground, the error goes to the dev support manager of the "main" runtime.
 * In the background, it is sent to JavaScript as an event and then rethrown on the main thread,
 * while the native modules thread keeps processing messages.
 */
package com.dalveren.foody.driver.react.core

import android.os.Looper
import android.util.Log
import app.debug.AppContextHolder
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.react.module.RNEventEmitter
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.LogManager.logInfo
import app.services.SpearServiceLoader

class ReactExceptionHandler : NativeModuleCallExceptionHandler {

    override fun handleException(exception: Exception?) {
        logInfo(TAG) {
            "handleException:${Log.getStackTraceString(exception)}:${Thread.currentThread().name}"
        }
        ApmHolder.reactApi?.handleCustomException(null, exception)
        val isForeground = AppContextHolder.isForeground()
        // Each step of the lookup chain is null-safe, so a missing service, runtime or manager
        // means the exception gets no further handling here.
        if (isForeground) {
            (SpearServiceLoader.getService(IReactService::class.java)
                ?.getReactRuntime("main")
                ?.instanceManager
                ?.devSupportManager
                ?.handleException(exception))
        } else {
            // A null exception skips the event but still leads to a RuntimeException with a null
            // cause once the 2000 ms delay passes.
            exception?.let { RNEventEmitter.emitExceptionEventToRN(it) }
            // Rethrow after a delay so the exception ends up crashing the app
            GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
                delay(2 * 1000L)
                throw RuntimeException(exception)
            }
            // Keep the native modules thread running its message loop
            if (Thread.currentThread().name == "mqt_native_modules") {
                // Looper.loop does not return until this thread's looper quits, so handleException
                // does not return here.
                Looper.loop()
            }
        }
    }

    companion object {
        const val TAG = "ReactExceptionHandler"
    }

}
