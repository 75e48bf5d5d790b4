/*
 * Decides whether the SDK runs, using the cached user config merged with a cached special config,
 * plus stored vip and sampling flags. loadFromCache merges the configs, sets the three public
 * flags, lets vip force every task on, and returns the enable result with the final config.
 * fetchFromRemote starts a background refresh through SDKConfig, and storeToCache writes a user
 * config back. currentState reports the flags that loadFromCache sets, so it shows false for each
 * until a load has run.
 */
package com.dalveren.apm.dem.reporter.config

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.SpecConfig
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.config.IConfigProxy
import com.dalveren.apm.base.config.SpecConfigCache
import com.dalveren.apm.base.config.UserConfigCache
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.base.utils.StringUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SpearImpl
class DemConfigProxy : IConfigProxy {

    var isConfigEnable = false
    var isSampled = false
    var isVip = false

    /**
     * Changes the user config in place and returns that same object. If either input is null, the
     * user config comes back untouched.
     */
    private fun mergeConfig(config: UserConfig?, specConfig: SpecConfig?): UserConfig? {
        if (config != null && specConfig != null) {
            config.sdkEnable = specConfig.sdkEnable
            // Clears every bit that is set in both masks. For example, 0b1011 xor (0b1011 and
            // 0b0010) = 0b1001.
            config.enableTasks = config.enableTasks xor (config.enableTasks and specConfig.disableTasks)
            // merge fields
            specConfig.taskConfig.forEach {
                val configTask = it.key
                val specConfigTask = it.value

                // Tasks that appear only in the special config are ignored, because only tasks
                // already present in the user config are updated.
                config.taskConfig[configTask]?.apply {
                    // A spec value at the sentinel (-1, -1f, or -2 for reportMaxTimes) or below
                    // keeps the user's own string.
                    if (specConfigTask.repeatInterval > -1) this.repeatIntervalStr = specConfigTask.repeatIntervalStr
                    if (specConfigTask.threshold > -1f) this.thresholdStr = specConfigTask.thresholdStr
                    if (specConfigTask.reportSamplingRate > -1f) this.reportSamplingRateStr =
                        specConfigTask.reportSamplingRateStr
                    if (specConfigTask.reportMaxTimes > -2) this.reportMaxTimesStr =
                        specConfigTask.reportMaxTimesStr
                    this.changeData()
                    // merge filter
                    this.filter = (this.filter + specConfigTask.filter).toMutableList()
                    // merge other
                    this.other.putAll(specConfigTask.other)
                }
            }
        }
        return config
    }

    override fun currentState(): String = StringBuilder().let {
        it.append("spKeepTime:")
            .append(SpUtils.sp.getLong("sp_key_dem_config_keep_time", -1L))
            .append("(s)").appendLine()
            .append("spLastTime:")
            .append(StringUtil.fastDateTimeFormat(SpUtils.sp.getLong("sp_key_dem_config_last_time", 0L)))
            .appendLine()
            .append("spExpiration:")
            .append(StringUtil.fastDateTimeFormat(SpUtils.sp.getLong("sp_key_dem_config_expiration", 0L)))
            .appendLine()
            .append("currentSampled:").append(isSampled).appendLine()
            .append("currentVip:").append(isVip).appendLine()
            .append("currentConfigEnable:").append(isConfigEnable).appendLine()
            .append("currentTotalEnable:").append(ApmContext.apmEnable)
            .appendLine().toString()
    }

    override fun fetchFromRemote(isUserChange: Boolean) {
        // Fire-and-forget on the IO dispatcher, so the caller does not wait and any result arrives
        // later through SDKConfig.
        GlobalScope.launch(ApmDispatcher.IO) {
            val userId = ApmContext.params.userId
            // Reports the config currently in use before the new config is loaded.
            SDKConfig.reportUsedConfig(ApmContext.config, isUserChange, userId)
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "[fetch] user:$userId change:$isUserChange")
            }
            SDKConfig.loadConfig(userId, isUserChange)
        }
    }

    companion object {
        const val TAG = "DemConfigProxy"
    }

    override fun loadFromCache(): Pair<Boolean, UserConfig?> {
        return try {
            UserConfigCache.load().let { config ->
                val finalConfig = mergeConfig(config, SpecConfigCache.load())
                isSampled = SpUtils.sp.getBoolean("sp_key_dem_config_is_sampled", false)
                isVip = SpUtils.sp.getBoolean("sp_key_dem_config_is_vip", false)
                isConfigEnable = finalConfig?.sdkEnable ?: false
                // vip alone enables the SDK; otherwise both the config and sampling must be true.
                // For example, vip=false, config=true, sample=false gives false.
                val enable = isVip || (isConfigEnable && isSampled)
                ApmLog.i(
                    TAG,
                    "[enable] $enable : vip=$isVip | (config=$isConfigEnable & sample=$isSampled)"
                )

                // For vip users, the returned config is forced on after the enable decision:
                // Long.MAX_VALUE sets every non-sign task bit, and sdkEnable becomes true.
                if (isVip && finalConfig != null) {
                    finalConfig.enableTasks = Long.MAX_VALUE
                    finalConfig.sdkEnable = true
                    finalConfig.isVip = isVip
                }

                UserConfigCache.loadExtraInfo(finalConfig)
                UserConfigCache.loadLogConfig()
                Pair(enable, finalConfig)
            }
        } catch (e: Exception) {
            ApmLog.e(TAG, "[load] fail", e)
            Pair(false, null)
        }
    }

    /**
     * Stores the config as given, with no spec merge and no vip override applied.
     */
    override fun storeToCache(config: UserConfig) {
        UserConfigCache.store(config)
    }
}
