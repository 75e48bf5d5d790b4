/*
 * Serializes UserConfig to and from a JSON object with the keys encryption_mode, sdk_enable,
 * enable_tasks and task_config. The task_config map is handed to the adapter that the supplied
 * Gson resolves for HashMap<String, BaseModuleConfig>. Reading collects each recognized key into a
 * nullable local and skips unknown keys and values of the wrong JSON type. The result is built
 * only after the object closes, so key order in the input does not matter. Any key that is absent,
 * null or mistyped ends up with the value a freshly constructed UserConfig holds.
 */
package com.dalveren.apm.base.api.config

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig

class UserConfigTypeAdapter(private val gson: Gson) : TypeAdapter<UserConfig>() {
    /**
     * Resolved lazily on first read or write rather than in the constructor; each map value goes
     * through whichever BaseModuleConfig adapter this Gson instance has.
     */
    private val hashMapStringBaseModuleConfigTypeAdapter by lazy {
        gson.getAdapter(
            object :
                TypeToken<HashMap<String, BaseModuleConfig>>() {}
        )
    }

    override fun write(writer: JsonWriter, value: UserConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("encryption_mode")
        writer.value(value.encryptionMode)
        writer.name("sdk_enable")
        writer.value(value.sdkEnable)
        writer.name("enable_tasks")
        writer.value(value.enableTasks)
        writer.name("task_config")
        hashMapStringBaseModuleConfigTypeAdapter.write(writer, value.taskConfig)

        writer.endObject()
    }

    override fun read(reader: JsonReader): UserConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        var encryptionMode: Int? = null
        var sdkEnable: Boolean? = null
        var enableTasks: Long? = null
        var taskConfig: HashMap<String, BaseModuleConfig>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            val __json_v_name = reader.nextName()
            // A repeated key is read again, and the later value overwrites the earlier one.
            when (__json_v_name) {
                "encryption_mode" -> {
                    when {
                        // A quoted value such as "2" is a STRING token, not NUMBER, so it is
                        // skipped and the default kept; nextInt throws NumberFormatException for a
                        // number that is not a whole int, such as 1.5.
                        reader.peek() == JsonToken.NUMBER -> encryptionMode = reader.nextInt()

                        reader.peek() == JsonToken.NULL -> reader.nextNull()

                        else -> reader.skipValue()
                    }
                }
                "sdk_enable" -> {
                    when {
                        reader.peek() == JsonToken.BOOLEAN -> sdkEnable = reader.nextBoolean()

                        reader.peek() == JsonToken.NULL -> reader.nextNull()

                        else -> reader.skipValue()
                    }
                }
                "enable_tasks" -> {
                    when {
                        reader.peek() == JsonToken.NUMBER -> enableTasks = reader.nextLong()

                        reader.peek() == JsonToken.NULL -> reader.nextNull()

                        else -> reader.skipValue()
                    }
                }
                "task_config" -> {
                    when {
                        reader.peek() == JsonToken.BEGIN_OBJECT -> {
                            taskConfig = hashMapStringBaseModuleConfigTypeAdapter.read(reader)
                        }

                        reader.peek() == JsonToken.NULL -> reader.nextNull()

                        else -> reader.skipValue()
                    }
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The nullable locals are laid over a default instance here, so a field keeps its default
        // only when its key never yielded a value of the expected type.
        val originalObj = UserConfig()
        return UserConfig().also {
            it.encryptionMode = encryptionMode ?: originalObj.encryptionMode
            it.sdkEnable = sdkEnable ?: originalObj.sdkEnable
            it.enableTasks = enableTasks ?: originalObj.enableTasks
            it.taskConfig = taskConfig ?: originalObj.taskConfig
        }
    }
}
