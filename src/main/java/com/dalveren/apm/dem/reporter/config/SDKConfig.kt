/*
 * Fetches the remote monitoring configuration for this device and user, caches the results in
 * SpUtils preferences, and works out whether monitoring can be enabled on the next start.
 * loadConfig skips the fetch while the cached expiration window is still open, otherwise builds a
 * ConfigRecord from stored checksums and sampling state and hands it to requestConfig, which posts
 * it as JSON. The success callback stores keep time, spec and user config (each only when its
 * checksum changed), the public key, log settings and a clock offset, then commits everything
 * once. When ApmContext.isDebug() is true, checkConfig then evaluates the effective config and
 * logAndToast reports the outcome, while reportUsedConfig is a separate entry that reports the
 * config actually in use.
 */
package com.dalveren.apm.dem.reporter.config

import android.os.SystemClock
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.SpecConfig
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.api.configmonitor.ConfigMonitorExtraInfo
import com.dalveren.apm.base.api.configmonitor.ConfigMonitorInfo
import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.config.SpecConfigCache
import com.dalveren.apm.base.config.UserConfigCache
import com.dalveren.apm.base.config.log.LogConfig
import com.dalveren.apm.base.config.log.LogConfigManager
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.report.CommonInfoMonitor
import com.dalveren.apm.base.task.configReport
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.dem.reporter.data.record.ConfigKey
import com.dalveren.apm.dem.reporter.data.record.ConfigLabel
import com.dalveren.apm.dem.reporter.data.record.ConfigRecord
import com.dalveren.apm.dem.reporter.data.response.ConfigResponse
import com.dalveren.apm.dem.reporter.unit.UploaderUnit
import com.dalveren.apm.dem.reporter.uploader.DemUploader
import com.dalveren.apm.dem.reporter.uploader.JsonUploader
import com.dalveren.apm.dem.reporter.uploader.callback.DefaultCallback
import com.dalveren.apm.dem.reporter.uploader.callback.IReportResultCallback
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Apart from toasted, all state lives in SpUtils.sp under sp_key_* keys, and the next loadConfig
 * reads back the expiration, checksums and sampled flag written by the previous response.
 */
object SDKConfig {
    const val TAG = "SDKConfig"
    /**
     * Sent as the record's only tag and used to pick the matching entry out of response.configs.
     */
    const val CONFIG_TAG = "mdap-android-sdk"
    /**
     * Substituted for a null user id both in the request and in reportUsedConfig.
     */
    const val UNKNOWN_USER = "Unknown"
    /**
     * Used when params.sampleRate is outside (0, 1], so 0 or 1.5 both become 0.01.
     */
    const val DEFAULT_SAMPLE_RATE = 0.01f

    /**
     * Flipped by the first toast so the "turned on next time" message appears at most once per
     * process, and compareAndSet keeps concurrent callers from both showing it.
     */
    @JvmField
    val toasted = AtomicBoolean(false)

    suspend fun loadConfig(userId: String?, isUserChange: Boolean) {
        UploaderUnit.hasInit.check()
        // elapsedRealtime counts from boot, and the stored timestamps use the same clock, so
        // values saved before a reboot look like they are in the future.
        val current = SystemClock.elapsedRealtime()
        val expirationTime = SpUtils.sp.getLong("sp_key_dem_config_expiration", 0)
        // Defaulting to current makes lastTime + 1 <= current false when nothing is stored, so the
        // first run always fetches.
        val lastTime = SpUtils.sp.getLong("sp_key_dem_config_last_time", current)
        // Skips only when all three hold. With lastTime 5000, current 10000 and expiration 70000
        // the fetch is skipped, while after a reboot with current 2000 the lastTime check fails
        // and the fetch runs; a user change always fetches.
        if (!isUserChange &&
            lastTime + 1 <= current &&
            expirationTime >= current
        ) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "[loadConfig] cancel by expiration")
            }
            return
        }
        // The sampled flag and user-config checksum come from the previous response, and dev is
        // also passed on so the callback can tell whether the returned config differs.
        val isSampled = SpUtils.sp.getBoolean("sp_key_dem_config_is_sampled", false)
        val dev = SpUtils.sp.getString("sp_key_dem_config_checksum", "") ?: ""
        val sampleRate = ApmContext.params.sampleRate.takeIf { it > 0 && it <= 1 } ?: DEFAULT_SAMPLE_RATE
        val commonInfo = CommonInfoMonitor.apm
        val specDevId = SpUtils.sp.getString("sp_key_special_config_checksum", "") ?: ""
        val configRecord = ConfigRecord()
        val labelsRecord = ConfigLabel()
        val configKey = ConfigKey()
        labelsRecord.appVersion = ApmContext.params.mdapAppVersion
        configKey.key = "switch_config"
        configKey.defaultSampleRate = sampleRate
        configKey.sampleSubKey = "app_sample"
        configKey.isSampled = isSampled
        configKey.checksum = dev
        configRecord.osName = "Android"
        configRecord.osVersion = commonInfo.osVersion
        configRecord.sdkName = "apm_android_sdk"
        configRecord.sdkVersion = ApmContext.sdkVersion
        configRecord.userId = userId ?: UNKNOWN_USER
        configRecord.deviceId = ApmContext.params.deviceId
        configRecord.sdkSpecCheckSum = specDevId
        configRecord.view = "ALL"
        configRecord.switchConfigKeys = arrayOf(configKey)
        configRecord.switchConfigLabels = labelsRecord
        configRecord.tags = arrayOf(CONFIG_TAG)
        configRecord.algorithmVersion = "v1"
        configRecord.appLogKeyVersion = "k1"
        requestConfig(configRecord, dev, specDevId)
    }

    private fun requestConfig(
        configRecord: ConfigRecord,
        configDevId: String,
        specDevId: String
    ) {
        val json = configRecord.toJson()
        // Taken before the request is sent and used as t1 in the clock offset below.
        val start = System.currentTimeMillis()
        val configUpload = UploaderUnit.configFetch()
        val url = URL(configUpload)
        val callback = object : IReportResultCallback {
            override fun onSuccess(connection: HttpURLConnection) {
                try {
                    // Taken once the response has arrived and used as t4 in the clock offset.
                    val t4 = System.currentTimeMillis()
                    val textString = connection.inputStream.buffered().use {
                        FileUtil.readStream(it)
                    }
                    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                        ApmLog.d(TAG, "[dem_report] The config is received")
                    }
                    val response = GsonProvider.def().fromJson(textString, ConfigResponse::class.java)
                    // keepTime is the value saved by the previous response, so expiration is first
                    // set with it (600 s gives now + 600000 ms) and then overwritten below if
                    // sdkSpec carries a new configKeepTime.
                    val keepTime = SpUtils.sp.getLong("sp_key_dem_config_keep_time", 0)
                    SpUtils.sp.putLong("sp_key_dem_config_last_time", SystemClock.elapsedRealtime())
                        .putLong(
                            "sp_key_dem_config_expiration",
                            SystemClock.elapsedRealtime() + keepTime * 1000
                        )
                    val spec = response.sdkSpec
                    spec?.apply {
                        SpUtils.sp.putLong("sp_key_dem_config_keep_time", configKeepTime)
                        SpUtils.sp.putLong(
                            "sp_key_dem_config_expiration",
                            SystemClock.elapsedRealtime() + 1000 * configKeepTime
                        )
                        // The spec is rewritten only when its checksum differs from the one sent,
                        // and the stored checksum becomes specDevId on the next loadConfig.
                        if (response.sdkSpecCheckSum != specDevId) {
                            val specConfigJson = GsonProvider.def().toJson(spec, SpecConfig::class.java)
                            SpUtils.sp.putString("sp_key_special_config_checksum", response.sdkSpecCheckSum)
                                .putString("sp_key_special_config", specConfigJson)
                        }
                    } ?: run {
                        // With no spec but a changed checksum, an empty string replaces the cached
                        // spec.
                        if (response.sdkSpecCheckSum != specDevId) {
                            SpUtils.sp.putString("sp_key_special_config_checksum", response.sdkSpecCheckSum)
                                .putString("sp_key_special_config", "")
                        }
                    }
                    // Only the first entry carrying CONFIG_TAG is used, and its vip and sampled
                    // flags are stored on every success.
                    response.configs.firstOrNull { it.tag == CONFIG_TAG }?.let {
                        val isVip = it.vipUser
                        val sampled = it.switchConfigExtra.mdapAndroidConfigExtra.isSampled
                        SpUtils.sp.putBoolean("sp_key_dem_config_is_vip", isVip)
                        SpUtils.sp.putBoolean("sp_key_dem_config_is_sampled", sampled)
                        // In this file the checksum and sp_key_config are only written together,
                        // and only when the serialized config is non-empty, so an unchanged or
                        // missing config leaves both as they were.
                        if (it.switchConfigCheckSum.mdapAndroidConfigCheckSum != configDevId) {
                            val configJson = it.switchConfig.mdapAndroidConfig
                            if (configJson != null) {
                                val configStr = GsonProvider.def().toJson(configJson, UserConfig::class.java)
                                if (configStr.isNullOrEmpty()) {
                                    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                                        ApmLog.d(TAG, "user config string is empty")
                                    }
                                } else {
                                    SpUtils.sp.putString(
                                        "sp_key_dem_config_checksum",
                                        it.switchConfigCheckSum.mdapAndroidConfigCheckSum
                                    ).putString("sp_key_config", configStr)
                                    ApmLog.i(TAG, "[load config] succeed, user config is $configStr")
                                }
                            }
                        }
                    }
                    SpUtils.sp.putString("sp_key_dem_config_public_key", response.publicKey)
                        .putString("sp_key_dem_config_public_key_version", response.keyVersion)
                    // NTP-style offset. With t1 1000, t2 1600, t3 1610 and t4 1200 it gives
                    // ((1600-1000)+(1610-1200))/2 = 505 ms, which is stored and also pushed into
                    // the live config and BaseInfo. A zero from the server skips the update.
                    if (response.ntpT2 != 0L && response.ntpT3 != 0L) {
                        val t1 = start
                        val t2 = response.ntpT2
                        val timeOffset = ((t2 - t1) + (response.ntpT3 - t4)) / 2
                        SpUtils.sp.putLong("sp_key_dem_time_offset", timeOffset)
                        ApmContext.config.extraConfig.timeOffset = timeOffset
                        BaseInfo.amendTime = timeOffset
                    }

                    // The log key version stored is the one sent in the request, k1, not one from
                    // the response.
                    response.logConfig?.run {
                        SpUtils.sp
                            .putString("sp_key_log_secret_key", logSecretKey)
                            .putBoolean("sp_key_log_can_upload", canUpload)
                            .putString("sp_key_log_key_version", configRecord.appLogKeyVersion)
                        LogConfig.canUpload = canUpload
                        LogConfig.logConfigs = logConfigs
                        LogConfigManager.load(LogConfig.logConfigs)
                    }
                    // Gets the checksums from before the request, so it compares against the same
                    // values as the writes above.
                    checkConfig(response, configDevId, specDevId)
                } catch (e: Exception) {
                    ApmLog.e(TAG, e)
                } finally {
                    // The commit runs in finally, so writes made before an exception are still
                    // committed.
                    SpUtils.sp.commit()
                }
            }

            override fun onFailure(connection: HttpURLConnection?, uploader: DemUploader?) {
                DefaultCallback.onFailure(connection, uploader)
            }
        }
        JsonUploader(json, url, false, callback).request()
    }

    /**
     * Debug-only diagnostics. Each config is taken from the response when its checksum changed,
     * otherwise from the cache, with the cache also used when the response value is null.
     */
    private fun checkConfig(
        res: ConfigResponse,
        configDevId: String,
        specDevId: String
    ) {
        if (!ApmContext.isDebug()) return
        val config = res.configs.firstOrNull { cfg ->
            cfg.tag == CONFIG_TAG
        }
        var isVip = false
        var isSampled = false
        var isUserConfigChanged = false
        var localUserConfig: UserConfig? = null
        config?.let {
            isVip = it.vipUser
            isSampled = it.switchConfigExtra.mdapAndroidConfigExtra.isSampled
            if (it.switchConfigCheckSum.mdapAndroidConfigCheckSum != configDevId) {
                localUserConfig = it.switchConfig.mdapAndroidConfig
                isUserConfigChanged = true
            } else {
                localUserConfig = UserConfigCache.load()
            }
            if (localUserConfig == null) {
                localUserConfig = UserConfigCache.load()
            }
        } ?: run {
            localUserConfig = UserConfigCache.load()
        }
        var localSpecConfig: SpecConfig? = null
        res.sdkSpec?.let {
            if (res.sdkSpecCheckSum != specDevId) {
                isUserConfigChanged = true
                localSpecConfig = it
            } else {
                localSpecConfig = SpecConfigCache.load()
            }
            if (localSpecConfig == null) {
                localSpecConfig = SpecConfigCache.load()
            }
        } ?: run {
            localSpecConfig = SpecConfigCache.load()
        }

        // When neither checksum changed, the verdict and tips saved by an earlier run are reused
        // instead of being recomputed.
        if (!isUserConfigChanged) {
            val configEnable = SpUtils.sp.getBoolean("sp_key_config_enable", false)
            val tips = SpUtils.sp.getString("sp_key_config_tips", "") ?: ""
            logAndToast(isVip, isSampled, configEnable, tips)
            return
        }
        val needCheckConfig = checkConfig(localUserConfig, localSpecConfig)
        // Only SUCCESS enables monitoring next time, and both the verdict and its text are
        // persisted for the unchanged path above.
        val enableNextTime = needCheckConfig == ConfigTips.SUCCESS
        SpUtils.sp.putString("sp_key_config_tips", needCheckConfig.value)
            .putBoolean("sp_key_config_enable", enableNextTime)
        logAndToast(isVip, isSampled, enableNextTime, needCheckConfig.value)
    }

    /**
     * Builds a ConfigMonitorInfo describing the config in effect and passes it to configReport,
     * with boolean states encoded as 1 or 0.
     */
    fun reportUsedConfig(currentConfig: UserConfig, isUserChange: Boolean, currentUserId: String?) {
        val configInfo = ConfigMonitorInfo().apply {
            userId = currentUserId ?: UNKNOWN_USER
            phone = ApmContext.params.phone ?: ""
            email = ApmContext.params.email ?: ""
            // Bitwise AND of task masks: enable 0b1011 with installed 0b0110 gives 0b0010.
            invokeTasks = currentConfig.enableTasks and ApmContext.installTasks
            enableTasks = currentConfig.enableTasks
            installTasks = ApmContext.installTasks
            isVip = if (currentConfig.isVip) 1L else 0L
            status = if (isUserChange) 1L else 0L
            usedConfig = currentConfig.toJson()
            sdkStatus = if (ApmContext.apmEnable) 1 else 0
        }
        val extraInfo = ConfigMonitorExtraInfo().apply {
            timeOffset = currentConfig.extraConfig.timeOffset
            pushToken = ApmContext.params.pushToken ?: ""
            pushChannel = ApmContext.params.pushChannel.value
            // Appends the logId of every currently loaded log config, and adds none when
            // logConfigs is null.
            LogConfig.logConfigs?.forEach { logIds.add(it.logId) }
            apmCrashEnable = ApmContext.apmCrashEnable
        }
        configInfo.extraInfo = extraInfo.toJson()
        configInfo.configReport()
    }

    /**
     * Checks in order: a null user config, then, if a spec exists, the spec's sdkEnable, the user
     * task mask and the mask left after the spec's disabled tasks; without a spec, the user
     * sdkEnable and then the task mask.
     */
    private fun checkConfig(config: UserConfig?, spec: SpecConfig?): ConfigTips {
        config?.let {
            spec?.let {
                if (!spec.sdkEnable) {
                    return ConfigTips.DISABLE_SPEC_SDK
                }
                return when {
                    config.enableTasks <= 0 -> {
                        ConfigTips.DISABLE_TASKS
                    }
                    // Infix xor and and bind tighter than <=, so this tests the enabled mask with
                    // the spec-disabled bits cleared: enable 0b0110 and disable 0b0110 gives 0,
                    // which is disabled, while enable 0b0111 and disable 0b0010 gives 0b0101,
                    // which succeeds.
                    config.enableTasks xor (config.enableTasks and spec.disableTasks) <= 0 -> {
                        ConfigTips.DISABLE_SPEC_TASKS
                    }
                    else -> {
                        ConfigTips.SUCCESS
                    }
                }
            } ?: run {
                return if (!config.sdkEnable) {
                    ConfigTips.DISABLE_SDK
                } else {
                    if (config.enableTasks <= 0) {
                        ConfigTips.DISABLE_TASKS
                    } else {
                        ConfigTips.SUCCESS
                    }
                }
            }
        } ?: run {
            return ConfigTips.NULL_USER_CONFIG
        }
    }

    private fun logAndToast(
        isVip: Boolean,
        isSampled: Boolean,
        enableNextTime: Boolean,
        tips: String
    ) {
        // Does nothing while monitoring is already running with at least one enabled task.
        if (!ApmContext.apmEnable || ApmContext.config.enableTasks <= 0) {
            // A non-VIP user needs both the sampled and enabled flags, so sampled with
            // enableNextTime false still logs "will not be turned on", while any VIP takes the
            // else branch.
            if (!isVip && (!isSampled || !enableNextTime)) {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(
                        TAG, "[dem_report] ${if (!isSampled) "sample not hit" else tips}, " +
                            "monitoring will not be turned on next time."
                    )
                }
            } else {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(
                        TAG, "[dem_report] ${if (isVip) "it is vip, " else ""}" +
                            "monitoring will be turned on next time."
                    )
                }
                // compareAndSet runs before the isDebug check, but the only caller has already
                // returned unless isDebug is true.
                if (toasted.compareAndSet(false, true) && ApmContext.isDebug()) {
                    DebugView.api.toast("monitoring will be turned on next time.")
                }
            }
        }
    }
}
