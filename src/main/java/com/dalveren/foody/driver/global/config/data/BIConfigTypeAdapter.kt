/*
 * Reads and writes BIConfig as a JSON object by hand. Reading seeds both values from a fresh
 * BIConfig, replaces those whose keys appear, skips unknown keys and throws on an explicit null
 * for a known key. It then copies the values into a new instance, and writing always emits both
 * keys.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BIConfigTypeAdapter(gson: Gson) : TypeAdapter<BIConfig>() {
    override fun read(reader: JsonReader): BIConfig? {
        // A top-level JSON null gives null rather than a default config.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val defaultConfig = BIConfig()
        var isEnable: Boolean = defaultConfig.isEnable
        var rnAppPerfSampleRate: Long = defaultConfig.rnAppPerfSampleRate

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "is_enable" -> {
                    // Other tokens go to Gson's Boolean adapter, which reads a quoted string as
                    // true only for "true", ignoring case, and throws on a number.
                    isEnable = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.BOOLEAN} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.BOOLEAN -> reader.nextBoolean()
                        else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                    }
                }

                "rn_app_perf_sample_rate" -> {
                    // A quoted number such as "5" is parsed by Gson's Long adapter; text that is
                    // not a whole number throws.
                    rnAppPerfSampleRate = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.NUMBER -> reader.nextLong()
                        else -> TypeAdapters.LONG.read(reader) as Long
                    }
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Properties are set after construction because BIConfig has only a no-argument
        // constructor.
        return BIConfig().also {
            it.isEnable = isEnable
            it.rnAppPerfSampleRate = rnAppPerfSampleRate
        }
    }

    override fun write(writer: JsonWriter, `object`: BIConfig?) {
        if (`object` == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()

        writer.name("is_enable")
        writer.value(`object`.isEnable)

        writer.name("rn_app_perf_sample_rate")
        writer.value(`object`.rnAppPerfSampleRate)

        writer.endObject()
    }
}
