/*
 * Acts as the fallback config proxy backed by UserConfigCache: it reads and stores config locally,
 * enables the SDK only when the cached config has sdkEnable set, and ignores remote fetch.
 */
package com.dalveren.apm.base.config

import com.dalveren.android.spear.SpearNoop
import com.dalveren.apm.base.api.config.UserConfig

@SpearNoop
internal class DefaultConfigProxy : IConfigProxy {

    /**
     * return apmEnable, config
     */
    override fun loadFromCache(): Pair<Boolean, UserConfig?> {
        val config = UserConfigCache.load()
        UserConfigCache.loadExtraInfo(config)
        return (config?.sdkEnable ?: false) to config
    }

    override fun storeToCache(config: UserConfig) {
        UserConfigCache.store(config)
    }

    override fun fetchFromRemote(isUserChange: Boolean) {}

    override fun currentState(): String {
        return "DefaultConfigProxy"
    }
}
