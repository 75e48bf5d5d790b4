package com.dalveren.apm.base.config

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.config.UserConfig

/**
 * spear interface, other sdk can register their own proxy to load remote config
 */
@SpearService
interface IConfigProxy {
    /**
     * isUserChange is passed straight through from ApmConfigManager.fetch.
     */
    @AnyThread
    fun fetchFromRemote(isUserChange: Boolean)

    /**
     * load local config from cache, returns apmEnable and config
     */
    @WorkerThread
    fun loadFromCache(): Pair<Boolean, UserConfig?>

    /**
     * store local config to cache
     */
    @WorkerThread
    fun storeToCache(config: UserConfig)

    /**
     * Returned as-is by ApmConfigManager.currentState. The noop returns its class name.
     */
    @AnyThread
    fun currentState(): String
}
