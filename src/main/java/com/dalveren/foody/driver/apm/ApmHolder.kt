package com.dalveren.foody.driver.apm

import android.app.Application
import android.os.SystemClock
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import app.log3.logWarning
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.activity.ActivityApi
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.api.okhttp.OkHttpApi
import com.dalveren.apm.base.api.oktcp.OkTcpApi
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.api.react.ReactApi
import com.dalveren.apm.base.api.reporter.IReporterBuilder
import com.dalveren.apm.base.api.startup.StartupApi
import com.dalveren.apm.core.Apm
import com.dalveren.apm.core.builder.ApmBuilder
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.netquality.NetQualityInfo
import com.dalveren.apm.netquality.NetQualityManager

/**
 * APM API getters return null unless startApm has enabled APM in the main process, so callers must
 * handle null.
 */
object ApmHolder {

    /**
     * Evaluated once, when the object is first touched. In any non-main process every APM getter
     * stays null, even after startApm.
     */
    private var deviceSampled: Boolean = ProcessUtil2.isMainProcess(AppContextHolder.requireContext())

    private var apmStarted = false

    fun isApmReady() = apmStarted && deviceSampled

    val okHttpApi: OkHttpApi?
        get() = if (isApmReady()) {
            Apm.okhttp()
        } else {
            null
        }

    val activityApi: ActivityApi?
        get() = if (isApmReady()) {
            Apm.activity()
        } else {
            null
        }

    val reactApi: ReactApi?
        get() = if (isApmReady()) {
            Apm.react()
        } else {
            null
        }

    val apmParams: ApmParams?
        get() = if (isApmReady()) {
            Apm.params()
        } else {
            null
        }

    val startupApi: StartupApi?
        get() = if (isApmReady()) {
            Apm.startup()
        } else {
            null
        }

    val okTcpApi: OkTcpApi?
        get() = if (isApmReady()) {
            Apm.oktcp()
        } else {
            null
        }

    /**
     * These two depend only on NetQualityManager.hasInit, not on startApm or the process check, so
     * they can be non-null while the APM getters are null.
     */
    val netQualityInfo: NetQualityInfo?
        get() = if (NetQualityManager.hasInit) {
            NetQualityManager.current()
        } else {
            null
        }

    /**
     * Null means not yet initialised, which is kept distinct from a false diagnose result.
     */
    val netDiagnoseAvailable: Boolean?
        get() = if (NetQualityManager.hasInit) {
            NetQualityManager.diagnoseAvailable()
        } else {
            null
        }

    fun startApm(
        app: Application,
        isDebug: Boolean,
        buildParam: ApmParams,
        trackers: List<IReporterBuilder>,
        forceStart: Boolean,
        presetConfig: Boolean
    ) {
        // Without forceStart or presetConfig only the file cache is initialised
        val executeSampleApm: Boolean
        if (presetConfig || forceStart) {
            executeSampleApm = true
        } else {
            executeSampleApm = false
            logWarning("ApmHolder") { "[init] device sampling block" }
        }
        if (executeSampleApm) {
            // uptimeMillis is monotonic, so changes to the wall clock cannot skew the logged cost.
            val startTime = SystemClock.uptimeMillis()
            buildAndStartApm(
                app,
                isDebug,
                buildParam,
                trackers,
                presetConfig
            )
            val cost = SystemClock.uptimeMillis() - startTime
            logWarning("ApmHolder") {
                "[init] initApm[${ApmContext.sdkVersion}] isDebug:$isDebug cost:$cost"
            }
        } else {
            val startTime = SystemClock.uptimeMillis()
            initFileCache(app)
            logWarning("ApmHolder") { "[init] initBase, cost:${SystemClock.uptimeMillis() - startTime}" }
        }
        // Set only after init returns. If buildAndStartApm throws, the flag is not updated. A
        // later call with both flags false resets it to false.
        apmStarted = executeSampleApm
    }

    private fun buildAndStartApm(
        application: Application,
        isDebug: Boolean,
        params: ApmParams,
        list: List<IReporterBuilder>,
        presetConfig: Boolean
    ) {
        val builder = Apm.builder(application)
            .setIsDebug(isDebug)
            .setParams(params)
            .setLogProxy { ApmLogProxy() }
        for (reporter in list) {
            builder.addReporter(reporter)
        }
        builder
            .setGson(Gsons.getDefaultGson(), null)
            .setIOThreads(HandlerDispatchers.getImmediateDispatcher().threadCount())
            .setCpuThreads(HandlerDispatchers.getIoDispatcher().threadCount())
            .setSingleThreads(HandlerDispatchers.getTertiaryDispatcher().threadCount())
            .applyPresetConfig(presetConfig)
            .build()

        // Runs after build(). apmStarted is set only after this returns, so the getters stay null
        // until start has completed.
        Apm.startAll()
    }

    private fun ApmBuilder.applyPresetConfig(presetConfig: Boolean): ApmBuilder {
        // The preset UserConfig is applied only when presetConfig is true. Otherwise the builder
        // passes through unchanged.
        if (!presetConfig) {
            return this
        }
        val config = UserConfig(true, Long.MAX_VALUE, null, true)
        this.presetConfig(config)
        return this
    }

    private fun initFileCache(application: Application) {
        FileCacheService.init(application)
    }
}
