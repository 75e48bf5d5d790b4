/*
 * Converts AssignOrderConfig to and from a JSON object by hand, without reflection. Reading starts
 * from the data class defaults, overwrites each field whose key appears, skips keys it does not
 * know and fails on an explicit null for a known key. Writing always emits both keys.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class AssignOrderConfigTypeAdapter(gson: Gson) : TypeAdapter<AssignOrderConfig>() {
    override fun read(reader: JsonReader): AssignOrderConfig? {
        // A JSON null in place of the whole object yields null, not a default instance.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val defaultInstance = AssignOrderConfig()

        var takeDuration: Long = defaultInstance.take_duration
        var validPeriod: Long = defaultInstance.validPeriod

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "take_duration" -> {
                    // Non-number tokens go to Gson's Long adapter, so a quoted "20000" still reads
                    // as 20000 while text like "abc" throws.
                    takeDuration = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.NUMBER -> reader.nextLong()
                        else -> TypeAdapters.LONG.read(reader) as Long
                    }
                }

                "valid_period" -> {
                    // Same token handling as take_duration; a missing key leaves 3,600,000.
                    validPeriod = when (reader.peek()) {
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

        return AssignOrderConfig(takeDuration, validPeriod)
    }

    override fun write(writer: JsonWriter, `object`: AssignOrderConfig?) {
        if (`object` == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()

        writer.name("take_duration")
        // Both fields are written every time, even when they equal the defaults.
        writer.value(`object`.take_duration)

        writer.name("valid_period")
        writer.value(`object`.validPeriod)


        writer.endObject()
    }
}
