/*
 * Lets Gson use dedicated adapters for the APM config classes. Gson calls create for each type it
 * needs, and the factory answers with a matching adapter built around that Gson instance. For any
 * other type it answers null.
 */
package com.dalveren.apm

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.dalveren.apm.base.api.config.SpecConfig
import com.dalveren.apm.base.api.config.SpecConfigTypeAdapter
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.api.config.UserConfigTypeAdapter
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfigTypeAdapter
import com.dalveren.apm.base.api.configmonitor.ConfigMonitorExtraInfo
import com.dalveren.apm.base.api.configmonitor.ConfigMonitorExtraInfoTypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Supplies the dedicated TypeAdapters for the APM config classes;
 * returns null for any other type.
 */
object KsonTypeAdapterFactory : TypeAdapterFactory {

    /**
     * The checks run in order and the first match wins. Because isAssignableFrom is used,
     * subclasses of these config types get the same adapter too. Each call builds a new adapter.
     */
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {

        val adapter: TypeAdapter<*>? = when {
            UserConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                UserConfigTypeAdapter(gson)
            }
            SpecConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                SpecConfigTypeAdapter(gson)
            }
            BaseModuleConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                BaseModuleConfigTypeAdapter(gson)
            }
            ConfigMonitorExtraInfo::class.java.isAssignableFrom(typeToken.rawType) -> {
                ConfigMonitorExtraInfoTypeAdapter(gson)
            }
            else -> {
                null
            }
        }

        // Returning null lets Gson fall back to its other factories for this type.
        return adapter as? TypeAdapter<T>
    }
}
