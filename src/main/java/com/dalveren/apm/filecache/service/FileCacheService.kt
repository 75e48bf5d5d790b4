/*
 * Process-wide registry that hands out one CacheDir per key and passes compact and exit on to
 * every stored directory. init must be called first with the Application. Each other public call
 * except setLogger checks hasInit through initPreCheck.
 */
package com.dalveren.apm.filecache.service

import android.app.Application
import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.base.log.ApmError
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.log.IAPMLogger
import com.dalveren.apm.filecache.service.clean.CleanStrategies
import com.dalveren.apm.filecache.service.clean.CleanStrategy
import com.dalveren.apm.filecache.service.path.PathProvider
import com.dalveren.apm.filecache.service.path.PathProviders
import java.util.concurrent.ConcurrentHashMap

object FileCacheService {
    @Volatile
    var hasInit = false
        private set
    private val cache: ConcurrentHashMap<String, CacheDir> by lazy { ConcurrentHashMap() }

    fun fetch(
        key: String,
        persist: Boolean = false,
        pathProvider: PathProvider = PathProviders.DEFAULT,
        cleanStrategy: CleanStrategy = CleanStrategies.TEN_MB,
    ): ICacheDir {
        initPreCheck()
        // An existing entry is returned unchanged, so a later fetch with the same key ignores the
        // persist, pathProvider and cleanStrategy it passes.
        return cache
            .getOrPut(key) {
                CacheDir(key, persist, pathProvider, cleanStrategy)
            }.also {
                // Runs for both new and existing entries, so FETCH-triggered strategies get a
                // clean on every fetch.
                it.onFetch()
            }
    }

    /**
     * Pre-Check whether Service has correctly init
     */
    private fun initPreCheck() {
        if (!hasInit) {
            ApmError.runtime("Please init FileCacheService first!")
        }
    }

    /**
     * Compact all the caches
     */
    fun compact() {
        initPreCheck()
        cache.forEach {
            it.value.compact()
        }
    }

    /**
     * Releases all cache dirs and clears the cache
     */
    fun exit() {
        initPreCheck()
        cache.forEach {
            it.value.onExit()
        }
        // Cleared after the observers are released, so a later fetch builds a fresh CacheDir;
        // hasInit stays true.
        cache.clear()
    }

    fun init(app: Application) {
        // A repeated init only logs at debug level and keeps the first Application.
        if (hasInit) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "Init multiple times by ${Thread.currentThread().name}")
            }
            return
        }
        ApmGlobal.application = app
        hasInit = true
    }

    /**
     * Set the logger implementation
     */
    fun setLogger(logger: IAPMLogger) {
        ApmLog.proxy = logger
    }

    private const val TAG: String = "FileCacheService"
}
