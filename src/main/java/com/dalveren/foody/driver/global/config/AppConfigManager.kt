/*
 * Holds the app's global config. On construction it restores the last JSON saved in shared
 * preferences; requestConfigsAsync then fetches fresh JSON on an IO coroutine, parses it with a
 * Gson that has two extra adapter factories, stores the result in an atomic reference and saves
 * the raw JSON. Readers call getAppGlobalConfig, which falls back to a shared default.
 * waitAsyncRequestJob lets a caller suspend until the latest fetch ends. Listeners get onStarted
 * after a successful update; those implementing ConfigErrorListener get onError for empty bodies,
 * non-OK codes, parse failures and thrown exceptions.
 */
package com.dalveren.foody.driver.global.config

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.dalveren.android.driver.KsonTypeAdapterFactory
import com.dalveren.android.network.service.INetworkService
import com.dalveren.protocol.action.Errcode
import app.concurrent.HandlerDispatchers
import app.config4.ConfigApi
import app.config4.ConfigErrorListener
import app.config4.ConfigListener
import app.config4.ConfigsResponse
import app.config5.AppGlobalConfig
import app.errorreport.GlobalErrorReporter
import gsonbuilder.GsonBuilderHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.prefs.SharedPrefsProvider
import app.services.SpearServiceLoader
import app.tracker.timing.DurationReporter
import app.util.LazyFactory
import java.io.IOException
import java.security.InvalidParameterException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import com.dalveren.android.popmanager.KsonTypeAdapterFactory as PopKsonTypeAdapterFactory

class AppConfigManager {

    /**
     * A concurrent queue lets listeners be added or removed while a dispatch loop is iterating,
     * without a ConcurrentModificationException.
     */
    private val observers = ConcurrentLinkedQueue<ConfigListener>()
    /**
     * Stays null until a restore or a response sets it. Restore uses compareAndSet, so it never
     * replaces a value that is already present.
     */
    private val appGlobalConfig = AtomicReference<AppGlobalConfig?>(null)
    /**
     * Built on first access to gson, which happens during init through restoreAppGlobalConfig.
     */
    private val gsonLazy = LazyFactory.create {
        GsonBuilderHelper().apply {
            registerTypeAdapterFactory(KsonTypeAdapterFactory)
            registerTypeAdapterFactory(PopKsonTypeAdapterFactory)
        }.create()
    }

    /**
     * Each launch overwrites this field, so waitAsyncRequestJob waits only for the most recent
     * request.
     */
    private var requestJob: Job? = null

    init {
        restoreAppGlobalConfig()
    }

    fun registerObserver(obr: ConfigListener, owner: LifecycleOwner? = null) {
        // The check and the add are separate steps. Only the first registration of a listener
        // attaches a lifecycle hook, which removes that listener on ON_DESTROY.
        if (!observers.contains(obr)) {
            observers.add(obr)
            owner?.lifecycle?.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyed() = removeObserver(obr)
            })
        }
    }

    /**
     * Nothing stops or waits for an earlier job, so several fetches can run at the same time.
     */
    fun requestConfigsAsync(domain: String?, platform: Int, appVersion: String?) {
        requestJob = GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            requestConfigsSafely(domain, platform, appVersion)
        }
    }

    /**
     * Get the cached app global config snapshot
     * @return app global config snapshot
     */
    fun getAppGlobalConfig(): AppGlobalConfig {
        return appGlobalConfig.get() ?: getDefaultConfig()
    }

    /**
     * Returns null only for a null response. Otherwise it returns the same response whether its
     * code was OK or not. A null code is reported as UNKNOWN.
     */
    @WorkerThread
    fun handleConfigsResponse(response: ConfigsResponse?): ConfigsResponse? {
        if (response == null) {
            LogManager.logInfo(
                "AppConfigManager"
            ) { "handleConfigsResponse() >>> empty http response body" }
            dispatchError(-200, "empty http response body")
            return null
        }
        if (response.code != Errcode.OK.value) {
            dispatchError(response.code ?: Errcode.UNKNOWN.value, response.msg)
        } else {
            onResponseOK(response)
        }
        return response
    }

    private fun dispatchError(code: Int, msg: String?) {
        for (element in observers) {
            val obr = element
            if (obr is ConfigErrorListener) {
                obr.onError(code, msg)
            }
        }
    }

    private fun notifyObservers() {
        // Called only from onResponseOK, after the config has been stored and the write to
        // preferences has been queued.
        for (obr in observers) {
            obr.onStarted()
        }
    }

    @WorkerThread
    private fun onResponseOK(response: ConfigsResponse) {
        val rootJsonData = response.data
        // On empty data, error listeners are told and both the in-memory config and the saved JSON
        // keep their previous values.
        if (rootJsonData.isNullOrEmpty()) {
            LogManager.logInfo(
                "AppConfigManager"
            ) { "onResponseOK() >>> empty http response body" }
            dispatchError(-200, "empty http response body")
            return
        }
        val remoteConfig = try {
            LogManager.logDebug(
                "AppConfigManager"
            ) { "onResponseOK() >>> rootJsonString=$rootJsonData" }
            gson.fromJson(rootJsonData, AppGlobalConfig::class.java)
        } catch (e: Exception) {
            val msg = "JsonSyntaxException while parsing Json data:$e"
            LogManager.logFatal(
                "AppConfigManager"
            ) { "onResponseOK() >>> $msg" }
            dispatchError(-200, msg)
            GlobalErrorReporter.report(e)
            return
        }
        // If parsing returns null, the in-memory config stays unchanged, but the raw string is
        // still saved and observers are still notified.
        remoteConfig?.also {
            appGlobalConfig.set(it)
            LogManager.logDebug(
                "AppConfigManager"
            ) { "onResponseOK() >>> set atomicAppGlobalConfig" }
        }
        // commit = false uses apply(), so the disk write is asynchronous and a crash right after
        // this can lose it.
        SharedPrefsProvider.getPrefs("App_Config").edit(commit = false) {
            putString("Config_Json_String", rootJsonData)
        }
        LogManager.logWarning("AppConfigManager") { "onResponseOK() >>> edit apply" }
        notifyObservers()
    }

    fun removeObserver(obr: ConfigListener) {
        observers.remove(obr)
    }

    @Throws(
        InvalidParameterException::class,
        IllegalStateException::class,
        IOException::class
    )
    private fun requestConfigs(
        domain: String?,
        platform: Int,
        appVersion: String?
    ): ConfigsResponse? {
        // Exceptions thrown here reach requestConfigsSafely, which turns them into an UNKNOWN
        // error dispatch and a null result.
        if (domain.isNullOrEmpty()) {
            LogManager.logInfo("AppConfigManager") { "requestConfigs() >>> Domain is empty" }
            throw InvalidParameterException("Domain is empty")
        }
        val api: ConfigApi? =
            SpearServiceLoader.getService(INetworkService::class.java)
                ?.getRetrofitClient(domain)
                ?.create(ConfigApi::class.java)

        if (api == null) {
            LogManager.logInfo(
                "AppConfigManager"
            ) { "requestConfigs() >>> missing api service" }
            throw IllegalStateException("missing api service")
        }
        LogManager.logWarning(
            "AppConfigManager"
        ) { "requestConfigs() >>> post api service job, domain:$domain, platform[$platform] appVersion[$appVersion]" }
        // execute() blocks the calling thread. Retrofit's body() is null for non-2xx replies, and
        // handleConfigsResponse reports that case as an empty body.
        return handleConfigsResponse(
            api.fetchConfigs(platform, appVersion).execute().body()
        )
    }

    private suspend fun requestConfigsSafely(
        domain: String?,
        platform: Int,
        appVersion: String?
    ): ConfigsResponse? {
        // Every exception, including the ones thrown in requestConfigs, becomes a null result and
        // is passed to error listeners and reported.
        return kotlin.runCatching {
            requestConfigs(domain, platform, appVersion)
        }.onFailure { ex ->
            LogManager.logInfo(
                "AppConfigManager"
            ) { "requestConfigsSafely() >>> Exception while requesting configs:$ex" }
            // A null body does not throw, so it reaches error listeners once, through
            // handleConfigsResponse, and not a second time here.
            dispatchError(Errcode.UNKNOWN.value, ex.toString())
            GlobalErrorReporter.report(ex)
        }.getOrNull()
    }

    private fun restoreAppGlobalConfig() {
        // t1 to t2 times the preferences read and is reported as secondary. t3 to t4 times the
        // parsing and is reported as primary.
        var t1 = SystemClock.elapsedRealtimeNanos()
        val rootJsonString = cachedConfigJson
        var t2 = SystemClock.elapsedRealtimeNanos()
        LogManager.logDebug(
            "AppConfigManager"
        ) { "restoreAppGlobalConfig() >>> \n$rootJsonString" }
        var t3 = SystemClock.elapsedRealtimeNanos()
        // Cached JSON that is missing or cannot be parsed gives null here, so the atomic reference
        // stays null and readers get the default.
        val restoredConfig = runCatching {
            gson.fromJson(rootJsonString, AppGlobalConfig::class.java)
        }.getOrNull()
        var t4 = SystemClock.elapsedRealtimeNanos()
        DurationReporter.reportSecondaryDuration(t1, t2)
        DurationReporter.reportPrimaryDuration(t3, t4)
        t4 = t4 - t3
        // Example: 2,500,000 ns becomes 2500 µs, which is logged as 2.5 (milliseconds).
        t4 = TimeUnit.NANOSECONDS.toMicros(t4)
        LogManager.logDebug(
            "AppConfigManager"
        ) { "restore deserialize time cost ${t4.toDouble() / 1000}" }
        restoredConfig?.apply {
            appGlobalConfig.compareAndSet(null, this)
        }
    }

    /**
     * Suspends until the pending config request job finishes, then returns the config
     */
    suspend fun waitAsyncRequestJob(): AppGlobalConfig {
        // With a job present, the return inside apply runs after the wait. The elvis branch runs
        // only when no request was ever launched.
        requestJob?.apply {
            waitJob(this)
            return getAppGlobalConfig()
        } ?: return getAppGlobalConfig()
    }

    @VisibleForTesting
    suspend fun waitJob(job: Job) {
        // Returns at once for a finished job. Any exception from join is ignored, and the caller
        // then reads whatever config is current.
        if (job.isCompleted || job.isCancelled) {
            return
        }
        runCatching {
            job.join()
        }
    }

    companion object {
        /**
         * One default instance is shared by every manager. It is created on first use and never
         * replaced.
         */
        private val defaultAppGlobalConfig: Lazy<AppGlobalConfig> =
            lazy { AppGlobalConfig() }

        fun getDefaultConfig(): AppGlobalConfig {
            return defaultAppGlobalConfig.value
        }
    }

    /**
     * Gives the private getter the JVM name "gson", so it does not clash with the explicit public
     * getGson() method.
     */
    @get:JvmName("gson")
    private val gson: Gson
        get() = gsonLazy.value

    fun getGson(): Gson = gson

    /**
     * Reads preferences on every access instead of keeping a copy in memory. Returns null when
     * nothing has been saved.
     */
    val cachedConfigJson: String?
        get() = SharedPrefsProvider.getPrefs("App_Config")
            .getString("Config_Json_String", null)

}
