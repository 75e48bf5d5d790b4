/*
 * Chooses where the SDK configuration comes from and publishes it into ApmContext. A proxy found
 * through Spear, or registered by class name, supplies cached and remote config. load prefers a
 * config set through presetConfig, then the proxy's cache, then an all-disabled default, and
 * records the branch taken in loadType. presetConfig must run before load to take effect.
 */
package com.dalveren.apm.base.config

import androidx.annotation.WorkerThread
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.spear.SpearReflectHelper
import app.services.SpearServiceLoader
import java.util.HashMap
import java.util.concurrent.Callable

internal object ApmConfigManager {

    private const val TAG = "ApmConfigManager"

    // Uses the registered proxy, registers it by class name if missing, else falls back to the noop proxy
    private val configProxy by fastLazy {
        val noop = Callable<IConfigProxy> { DefaultConfigProxy() }
        var proxy: Any? = SpearServiceLoader.getService(IConfigProxy::class.java)
        if (proxy != null) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d("SpearExt", "[fetchSpear] $MDAP_CONFIG_PROXY is already registered")
            }
        } else {
            SpearReflectHelper.register(IConfigProxy::class.java, MDAP_CONFIG_PROXY, noop)
            proxy = SpearServiceLoader.getService(IConfigProxy::class.java)
            if (proxy != null) {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("SpearExt", "[fetchSpear] register $MDAP_CONFIG_PROXY")
                }
            } else {
                ApmLog.w("SpearExt", "[fetchSpear] empty after register, return noop")
                proxy = noop.call()
            }
        }
        proxy as IConfigProxy
    }

    /**
     * Once true, load skips the proxy entirely.
     */
    private var alreadySetDefault = false
    /**
     * Holds one of the LOAD_BY_* values, naming the branch of load that ran last.
     */
    var loadType = LOAD_BY_DEFAULT

    /**
     * The first call to this, fetch or load resolves configProxy lazily.
     */
    fun currentState(): String = configProxy.currentState()

    fun fetch(isUserChange: Boolean) {
        configProxy.fetchFromRemote(isUserChange)
    }

    @WorkerThread
    fun load() {
        if (this.alreadySetDefault) {
            ApmLog.i(TAG, "[load] by preset")
            loadType = LOAD_BY_PRESET
            // A preset config only drives apmEnable; apmCrashEnable keeps its previous value.
            ApmContext.apmEnable = ApmContext.config.sdkEnable
            return
        }

        configProxy.loadFromCache().apply {
            second?.apply {
                ApmLog.i(TAG, "[load] by proxy")
                loadType = LOAD_BY_PROXY
                ApmContext.config = this
                // apmEnable comes from the proxy's first value, not from sdkEnable.
                ApmContext.apmEnable = first
                // Crash monitoring is on for VIP users, or when sdkEnable is set and bit 0x4000 of
                // enableTasks is set; e.g. enableTasks 0x4001 with sdkEnable true gives true.
                ApmContext.apmCrashEnable = isVip || (sdkEnable && (enableTasks and 0x4000L) > 0L)
            } ?: kotlin.run {
                // Reached when the proxy returns no config; both enable flags are switched off.
                ApmLog.i(TAG, "[load] by default")
                loadType = LOAD_BY_DEFAULT
                ApmContext.config = UserConfig(false, 0L, HashMap())
                ApmContext.apmEnable = false
                ApmContext.apmCrashEnable = false
            }
        }
    }

    /**
     * Sets ApmContext.config right away; apmEnable only follows at the next load.
     */
    fun presetConfig(config: UserConfig) {
        ApmContext.config = config
        this.alreadySetDefault = true
    }

    private const val MDAP_CONFIG_PROXY = "com.dalveren.apm.dem.reporter.config.DemConfigProxy"

    const val LOAD_BY_PRESET = "preset"
    const val LOAD_BY_PROXY = "proxy"
    const val LOAD_BY_DEFAULT = "default"
}
