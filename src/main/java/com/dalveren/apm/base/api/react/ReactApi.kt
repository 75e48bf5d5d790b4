/*
 * Service contract, marked @SpearService, for React Native monitoring: setting a strategy and
 * context, supplying native modules, reporting custom exceptions and signalling that lifecycle
 * setup has finished. Every method is marked @AnyThread, so implementations must accept calls from
 * any thread.
 */
package com.dalveren.apm.base.api.react

import androidx.annotation.AnyThread
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.dalveren.android.spear.SpearService

@SpearService
interface ReactApi {
    @AnyThread
    fun setStrategy(strategy: ReactMonitorStrategy)
    @AnyThread
    fun obtainPageTracker(): IReactPageTracker
    @AnyThread
    fun setRnContext(reactApplicationContext: ReactContext)
    @AnyThread
    fun getRnModule(reactApplicationContext: ReactApplicationContext): MutableList<ReactContextBaseJavaModule>
    @AnyThread
    fun handleCustomException(jsonDetail: String?, exception: Throwable?)
    @AnyThread
    fun lifecycleInitFinish()
}
