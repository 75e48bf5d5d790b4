/*
 * Hand-written Gson TypeAdapter for SpecConfig. read walks one JSON object, keeps a field only
 * when its token type matches, and fills each absent or rejected field from a default SpecConfig.
 * write emits all four keys in a fixed order. Both directions share one lazily fetched adapter for
 * the task_config map.
 */
package com.dalveren.apm.base.api.config

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.HashMap

class SpecConfigTypeAdapter(val gson: Gson) : TypeAdapter<SpecConfig>() {

    /**
     * Fetched from the Gson instance on the first read or write of task_config and reused after
     * that, so it is never built if no map is met.
     */
    private val hashMapStringBaseModuleConfigTypeAdapter : TypeAdapter<HashMap<String, BaseModuleConfig>> by lazy {
        gson.getAdapter(object : com.google.gson.reflect.TypeToken<HashMap<String, BaseModuleConfig>>() { })
    }

    /**
     * A top-level JSON null is consumed and yields null rather than a SpecConfig; any other
     * non-object token makes beginObject throw.
     */
    override fun read(reader: JsonReader): SpecConfig? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        reader.beginObject()
        var sdkEnable : Boolean? = null
        var disableTasks : Long? = null
        var configKeepTime : Long? = null
        var taskConfig : HashMap<String, BaseModuleConfig>? = null
        while (reader.hasNext()) {
            val fieldName = reader.nextName()
            // Repeated keys overwrite earlier values only when the new token has the right type; a
            // later null or mistyped value leaves the earlier one.
            when (fieldName) {
                "sdk_enable" -> {
                    var sdkEnableToken = reader.peek()
                    if (sdkEnableToken ==  JsonToken.BOOLEAN) {
                        sdkEnable = reader.nextBoolean()
                    } else if (sdkEnableToken ===  JsonToken.NULL) {
                        reader.nextNull()
                    } else { reader.skipValue() }
                }
                "disable_tasks" -> {
                    var disableTasksToken = reader.peek()
                    // Example: 12.0 is a NUMBER and reads as 12, but 1.5 makes nextLong throw
                    // NumberFormatException, which escapes read.
                    if (disableTasksToken ==  JsonToken.NUMBER) {
                        disableTasks = reader.nextLong()
                    } else if (disableTasksToken ===  JsonToken.NULL) {
                        reader.nextNull()
                    } else { reader.skipValue() }
                }
                "config_keep_time" -> {
                    var configKeepTimeToken = reader.peek()
                    if (configKeepTimeToken ==  JsonToken.NUMBER) {
                        configKeepTime = reader.nextLong()
                    } else if (configKeepTimeToken ===  JsonToken.NULL) {
                        reader.nextNull()
                    } else { reader.skipValue() }
                }
                "task_config" -> {
                    var taskConfigToken = reader.peek()
                    if (taskConfigToken ==  JsonToken.BEGIN_OBJECT) {
                        taskConfig = hashMapStringBaseModuleConfigTypeAdapter.read(reader)
                    } else if (taskConfigToken ===  JsonToken.NULL) {
                        reader.nextNull()
                    } else { reader.skipValue() }
                }
                else -> { reader.skipValue() }
            }
        }
        reader.endObject()
        // Fallbacks come from SpecConfig's constructor defaults, so
        // {"sdk_enable":"yes","disable_tasks":3} gives sdkEnable false, disableTasks 3,
        // configKeepTime 0 and an empty taskConfig.
        val defaultConfig = SpecConfig()
        val specConfig = SpecConfig()
        specConfig.sdkEnable = sdkEnable ?: defaultConfig.sdkEnable
        specConfig.disableTasks = disableTasks ?: defaultConfig.disableTasks
        specConfig.configKeepTime = configKeepTime ?: defaultConfig.configKeepTime
        specConfig.taskConfig = taskConfig ?: defaultConfig.taskConfig
        return specConfig
    }

    /**
     * Null writes a JSON null; otherwise all four keys are always written, defaults included,
     * under the names read looks for.
     */
    override fun write(writer: JsonWriter, value: SpecConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("sdk_enable")
        writer.value(value. sdkEnable)
        writer.name("disable_tasks")
        writer.value(value. disableTasks)
        writer.name("config_keep_time")
        writer.value(value. configKeepTime)
        writer.name("task_config")
        hashMapStringBaseModuleConfigTypeAdapter.write(writer, value.taskConfig)
        writer.endObject()
    }
}
