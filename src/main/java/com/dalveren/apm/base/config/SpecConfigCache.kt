/*
 * Reads the special config JSON from shared preferences and parses it into SpecConfig. It runs
 * changeData on every task config before returning the result. An empty or unparsable string
 * yields null.
 */
package com.dalveren.apm.base.config

import com.google.gson.reflect.TypeToken
import com.dalveren.apm.base.api.config.SpecConfig
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.utils.SpUtils

object SpecConfigCache {

    const val TAG = "SpecConfigCache"

    fun load(): SpecConfig? {
        // A missing key falls back to "", so an absent key and an empty stored value both take the
        // null path.
        val configStr = SpUtils.sp.getString("sp_key_special_config", "") ?: ""
        if (configStr.isEmpty()) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "spec config string is empty")
            }
            return null
        }
        val type = object : TypeToken<SpecConfig>() {}.type
        val specConfig: SpecConfig? = GsonProvider.def().safelyFromJson(configStr, type)
        if (specConfig == null) {
            ApmLog.e(TAG, "spec config deserialize fail")
            return null
        }
        // Only a successfully parsed config reaches this step.
        specConfig.taskConfig.forEach { (_, taskConfig) -> taskConfig.changeData() }
        return specConfig
    }
}
