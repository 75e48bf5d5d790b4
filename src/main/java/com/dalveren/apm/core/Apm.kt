/*
 * Serves as the public entry point of the APM library. It starts configuration through ApmBuilder,
 * starts or exits the enabled modules, and tracks running state through RunningStateManager. It
 * also hands out each module's API from ApmSpearCollector. Most accessors are plain pass-throughs,
 * so what they return depends on ApmSpearCollector and ApmContext.
 */
package com.dalveren.apm.core

import android.app.Application

import androidx.annotation.AnyThread
import androidx.annotation.Keep

import com.dalveren.apm.api.trace.method.MethodTracingApi
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.api.activity.ActivityApi
import com.dalveren.apm.base.api.block.BlockApi
import com.dalveren.apm.base.api.ceiling.MemoryCeilingApi
import com.dalveren.apm.base.api.crash.CrashApi
import com.dalveren.apm.base.api.fps.FpsApi
import com.dalveren.apm.base.api.leak.MemoryLeakApi
import com.dalveren.apm.base.api.log.LogApi
import com.dalveren.apm.base.api.okhttp.OkHttpApi
import com.dalveren.apm.base.api.oktcp.OkTcpApi
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.api.react.ReactApi
import com.dalveren.apm.base.api.startup.StartupApi
import com.dalveren.apm.base.api.state.ApmRunningState
import com.dalveren.apm.base.api.storage.StorageApi
import com.dalveren.apm.base.api.thread.ThreadApi
import com.dalveren.apm.base.api.ui.IDebugViewApi
import com.dalveren.apm.base.api.urlconnection.URLConnectionApi
import com.dalveren.apm.base.api.vm.VmApi
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.core.builder.ApmBuilder
import com.dalveren.apm.core.workflow.ApmExit
import com.dalveren.apm.core.workflow.ApmInit
import com.dalveren.apm.core.workflow.ApmRunningEvent
import com.dalveren.apm.core.workflow.ApmSpearCollector
import com.dalveren.apm.core.workflow.RunningStateManager

import java.net.Proxy
import java.net.URL
import java.net.URLConnection

object Apm {

    /**
     * preInit Lifecycle before Init.
     */
    fun preInitLifecycle(app: Application) {
        LifecycleManager.init(app)
    }

    @AnyThread
    fun builder(app: Application): ApmBuilder {
        // Each call returns a new builder bound to app; nothing is configured until that builder's
        // build() runs.
        return ApmBuilder(app)
    }

    @AnyThread
    fun exit() {
        // Does nothing unless ApmContext.apmEnable is set, so in that case no EXIT event is
        // triggered either.
        if (!ApmContext.apmEnable) return
        ApmExit.exit()
        // The EXIT event is sent only after ApmExit.exit() has returned, so state listeners see it
        // after the exit work.
        RunningStateManager.trigger(ApmRunningEvent.EXIT)
    }

    /**
     * Registers a callback with RunningStateManager, which build() and exit() drive through the
     * INIT_START, INIT_FINISH and EXIT events.
     */
    fun registerRunningState(function: (ApmRunningState) -> Unit) {
        RunningStateManager.registerState(function)
    }

    fun unRegisterRunningState(function: (ApmRunningState) -> Unit) {
        RunningStateManager.unRegisterState(function)
    }

    @AnyThread
    fun urlConnection(): URLConnectionApi {
        return ApmSpearCollector.urlConnection
    }

    @JvmStatic
    @Keep
    fun urlOpenConnection(url: URL): URLConnection {
        return urlConnection().openConnection(url)
    }

    @JvmStatic
    @Keep
    fun urlOpenConnection(url: URL, proxy: Proxy?): URLConnection {
        // The proxy argument, null included, is passed to openConnection as given.
        return urlConnection().openConnection(url, proxy)
    }

    @AnyThread
    fun okhttp(): OkHttpApi {
        return ApmSpearCollector.okhttp
    }

    @AnyThread
    fun oktcp(): OkTcpApi {
        return ApmSpearCollector.oktcp
    }

    fun methodTracing(): MethodTracingApi {
        return ApmSpearCollector.methodTrace
    }

    fun vm(): VmApi {
        return ApmSpearCollector.vm
    }

    fun thread(): ThreadApi {
        return ApmSpearCollector.thread
    }

    fun storage(): StorageApi {
        return ApmSpearCollector.storage
    }

    fun react(): ReactApi {
        return ApmSpearCollector.react
    }

    /**
     * Reads ApmContext.params, which ApmBuilder.build assigns after validating it and possibly
     * filling in deviceId.
     */
    fun params(): ApmParams {
        return ApmContext.params
    }

    fun runningState(): ApmRunningState {
        return RunningStateManager.state()
    }

    /**
     * start All enable libs.
     */
    @AnyThread
    fun startAll() {
        // Starting is separate from ApmBuilder.build, which only configures ApmContext and shared
        // services and never calls ApmInit.
        ApmInit.start()
    }

    @AnyThread
    fun log(): LogApi {
        return ApmSpearCollector.log
    }

    @AnyThread
    fun startup(): StartupApi {
        return ApmSpearCollector.startup
    }

    fun crash(): CrashApi {
        return ApmSpearCollector.crash
    }

    @AnyThread
    fun activity(): ActivityApi {
        return ApmSpearCollector.activity
    }

    fun leak(): MemoryLeakApi {
        return ApmSpearCollector.memoryLeak
    }

    fun block(): BlockApi {
        return ApmSpearCollector.block
    }

    fun fps(): FpsApi {
        return ApmSpearCollector.fps
    }

    fun memoryCeiling(): MemoryCeilingApi {
        return ApmSpearCollector.memoryCeiling
    }

    /**
     * The result is T? because null stands for the non-debug case; otherwise the block's own
     * result is returned unchanged.
     */
    @Suppress("DEPRECATION")
    @AnyThread
    fun <T> debugView(block: (IDebugViewApi) -> T): T? {
        // When ApmContext.isDebug() is false, block is never invoked and null is returned, so
        // DebugView.api is not reached.
        return if (ApmContext.isDebug()) block(debugView()) else null
    }

    /**
     * The body is empty, so calling it configures and starts nothing; configuration happens in
     * builder(app).build().
     */
    @Deprecated("call builder.build()")
    fun init() {
    }

    /**
     * Returns DebugView.api directly, without the ApmContext.isDebug check that the lambda variant
     * applies.
     */
    @Deprecated("recommend call inline judge version", replaceWith = ReplaceWith("debugView{}"))
    fun debugView(): IDebugViewApi {
        return DebugView.api
    }
}
