/*
 * Collects APM setup options through chained setters and applies them all at once in build.
 * Setters only store values. Build then validates params, writes them and the debug flag into
 * ApmContext, and pushes each optional value into its global holder: log, task executors, Gson,
 * shared preferences and reporters. Options never set stay null and leave those holders untouched.
 * The sequence is bracketed by INIT_START and INIT_FINISH events on RunningStateManager.
 */
package com.dalveren.apm.core.builder

import android.app.Application

import app.task.TaskManager2

import com.google.gson.Gson
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.api.log.LogInitParams
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.api.reporter.IReporterBuilder
import com.dalveren.apm.base.api.sp.ISharePreferences
import com.dalveren.apm.base.config.ApmConfigManager
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.log.ApmError
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.log.IAPMLogger
import com.dalveren.apm.base.report.ApmReporter
import com.dalveren.apm.base.utils.DeviceId
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.core.Apm
import com.dalveren.apm.core.workflow.ApmRunningEvent
import com.dalveren.apm.core.workflow.RunningStateManager

import java.util.concurrent.Executor

/**
 * Calling build twice reapplies every stored option and passes the reporters to ApmReporter.add
 * again.
 */
@Suppress("MemberVisibilityCanBePrivate")
class ApmBuilder(private val app: Application) {

    /**
     * Has no default, so build without setParams fails with UninitializedPropertyAccessException
     * after INIT_START has already been triggered.
     */
    private lateinit var params: ApmParams

    private var isDebug = false

    private val reporterBuilderList = ArrayList<IReporterBuilder>()

    private var presetConfig: UserConfig? = null

    /**
     * Stored as a factory, so the logger is created when build runs, once per build call, not when
     * the setter is called.
     */
    private var logProxy: (() -> IAPMLogger)? = null

    private var logLevel: ApmLogState? = null

    private var logParams: LogInitParams? = null

    /**
     * The three executors are applied separately, so setting only one leaves the other two as
     * TaskManager2 already has them.
     */
    private var ioExecutor: Executor? = null

    private var cpuExecutor: Executor? = null

    private var singleExecutor: Executor? = null

    private var defaultGson: Gson? = null

    private var printGson: Gson? = null

    private var spProxy: ISharePreferences? = null

    @Suppress("BloatedClass")
    fun build() {
        RunningStateManager.trigger(ApmRunningEvent.INIT_START)

        ApmContext.application = app
        // Validation runs before any other option is applied, and it may assign a generated
        // deviceId on the caller's own ApmParams object.
        ApmContext.params = params.check()
        ApmContext.setDebug(isDebug)

        presetConfig?.let { ApmConfigManager.presetConfig(it) }
        logProxy?.let { ApmLog.proxy = it.invoke() }
        logLevel?.let { ApmLog.resetLogLevel(it) }
        // Apm.log() comes from ApmSpearCollector, so the log params are handed to that module
        // rather than stored in ApmContext.
        logParams?.let { Apm.log().setParams(it) }

        TaskManager2.getInstance().apply {
            ioExecutor?.let { setIoExecutor(it) }
            cpuExecutor?.let { setCpuExecutor(it) }
            singleExecutor?.let { setSingleExecutor(it) }
        }

        defaultGson?.let { GsonProvider.setDef(it) }
        printGson?.let { GsonProvider.setPrettyPrint(it) }

        spProxy?.let { SpUtils.sp = it }

        // Reporters go to ApmReporter in the order addReporter was called; a builder added twice
        // is passed on twice.
        reporterBuilderList.forEach { ApmReporter.add(it) }

        // Reached only when every earlier step returns normally, so this event marks configuration
        // as applied.
        RunningStateManager.trigger(ApmRunningEvent.INIT_FINISH)
    }

    fun presetConfig(config: UserConfig): ApmBuilder {
        this.presetConfig = config
        return this
    }

    fun setParams(params: ApmParams): ApmBuilder {
        this.params = params
        return this
    }

    fun setIsDebug(isDebug: Boolean): ApmBuilder {
        this.isDebug = isDebug
        return this
    }

    fun setLogProxy(logProxy: () -> IAPMLogger): ApmBuilder {
        this.logProxy = logProxy
        return this
    }

    fun setLogLevel(logLevel: ApmLogState): ApmBuilder {
        this.logLevel = logLevel
        return this
    }

    /**
     * Passing null clears log params set earlier, so build then skips setParams on the log API.
     */
    fun setLogParams(logParams: LogInitParams?): ApmBuilder {
        this.logParams = logParams
        return this
    }

    fun setIOThreads(executor: Executor): ApmBuilder {
        this.ioExecutor = executor
        return this
    }

    fun setCpuThreads(executor: Executor): ApmBuilder {
        this.cpuExecutor = executor
        return this
    }

    fun setSingleThreads(executor: Executor): ApmBuilder {
        this.singleExecutor = executor
        return this
    }

    /**
     * Either argument may be null; a null one leaves the matching GsonProvider instance unchanged
     * at build.
     */
    fun setGson(defaultGson: Gson?, print: Gson?): ApmBuilder {
        this.defaultGson = defaultGson
        this.printGson = print
        return this
    }

    fun addReporter(builder: IReporterBuilder): ApmBuilder {
        this.reporterBuilderList.add(builder)
        return this
    }

    fun setSp(sp: ISharePreferences): ApmBuilder {
        this.spProxy = sp
        return this
    }

    @Suppress("ComplexMethod")
    private fun ApmParams.check(): ApmParams {
        check(mdapAppName) { "appName" }
        check(mdapAppVersion) { "appVersion" }
        check(apmUUID) { "apmUUID" }
        // Unlike the three checked names, a blank deviceId is not treated as an error; a new one
        // is generated from the application. A whitespace-only value such as " " counts as blank.
        if (deviceId.isBlank()) {
            deviceId = DeviceId.generateDeviceId(app)
        }
        return this
    }

    /**
     * The name comes from a lambda in an inline function, so the message string is built only when
     * the value is blank, for example an empty mdapAppName. What follows depends on
     * ApmError.argument.
     */
    private inline fun check(param: String, paramName: () -> String) {
        if (param.isBlank()) {
            ApmError.argument("Param [${paramName()}] is blank! please specified it in ApmParams")
        }
    }
}
