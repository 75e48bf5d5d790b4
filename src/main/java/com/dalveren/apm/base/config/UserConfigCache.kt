/*
 * Saves and restores the user config JSON under "sp_key_config" in shared preferences. load parses
 * the stored string and runs changeData on each task config. loadExtraInfo then fills that parsed
 * config's extraConfig from other stored keys and sets BaseInfo.amendTime. loadLogConfig copies
 * the stored log key data into LogConfig. Both store overloads write with a blocking commit, and
 * only after the input serializes or parses.
 */
package com.dalveren.apm.base.config

import android.annotation.SuppressLint
import androidx.annotation.WorkerThread
import com.google.gson.reflect.TypeToken
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.config.log.LogConfig
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.utils.SpUtils

object UserConfigCache {

    const val TAG = "UserConfigCache"

    fun load(): UserConfig? {
        val configStr = SpUtils.sp.getString("sp_key_config", "") ?: ""
        if (configStr.isEmpty()) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "[load] empty")
            }
            return null
        }
        val type = object : TypeToken<UserConfig>() {}.type
        val config: UserConfig? = GsonProvider.def().safelyFromJson(configStr, type)
        if (config == null) {
            ApmLog.e(TAG, "[load] deserialize fail")
            return null
        }
        config.taskConfig.forEach { (_, taskConfig) -> taskConfig.changeData() }
        return config
    }

    /**
     * Does nothing for a null config. Otherwise it changes the given config's extraConfig in
     * place, so the config should come from load.
     */
    fun loadExtraInfo(userConfig: UserConfig?) {
        userConfig?.let {
            val extraConfig = it.extraConfig
            val cKeyVersion = SpUtils.sp.getString("sp_key_dem_config_public_key_version", "")
            extraConfig.keyVersion = cKeyVersion ?: ""
            val publicKey = SpUtils.sp.getString("sp_key_dem_config_public_key", "")
            extraConfig.publicKey = publicKey ?: ""
            // Encryption is on for mode 1, or for mode 2 when the user is not VIP. For example,
            // mode 2 with isVip true gives false, and any other mode gives false.
            extraConfig.isEncrypted =
                it.encryptionMode == 1 || (it.encryptionMode == 2 && !it.isVip)

            // The stored offset defaults to 0 and is also copied to BaseInfo.amendTime.
            extraConfig.timeOffset = SpUtils.sp.getLong("sp_key_dem_time_offset", 0)
            BaseInfo.amendTime = it.extraConfig.timeOffset
        }
    }

    fun loadLogConfig() {
        LogConfig.logKeyVersion = SpUtils.sp.getString("sp_key_log_key_version", "") ?: ""
        LogConfig.logSecretKey = SpUtils.sp.getString("sp_key_log_secret_key", "") ?: ""
    }

    @SuppressLint("ApplySharedPref")
    @WorkerThread
    fun store(config: UserConfig) {
        val configStr = config.toJson()
        if (configStr.isNullOrEmpty()) {
            ApmLog.e(TAG, "[store] serialize fail")
            return
        }
        // commit writes synchronously, which fits the worker-thread annotation.
        SpUtils.sp.putString("sp_key_config", configStr).commit()
        ApmLog.i(TAG, "[store] succeed, will apply when restart app")
    }

    @SuppressLint("ApplySharedPref")
    @WorkerThread
    fun store(configStr: String) {
        if (configStr.isEmpty()) {
            ApmLog.e(TAG, "[store] serialize fail")
            return
        }
        // Parsing only checks that the string is valid; the raw string, not the parsed object, is
        // what gets stored.
        val type = object : TypeToken<UserConfig>() {}.type
        val userConfig: UserConfig? = GsonProvider.def().safelyFromJson(configStr, type)
        if (userConfig == null) {
            ApmLog.e(TAG, "[store] deserialize fail")
            return
        }
        SpUtils.sp.putString("sp_key_config", configStr).commit()
        ApmLog.i(TAG, "[store] succeed, will apply when restart app")
    }
}
