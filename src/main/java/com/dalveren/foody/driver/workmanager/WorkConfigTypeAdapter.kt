/*
 * Converts WorkConfig to and from a flat JSON object with snake_case keys, writing all five fields
 * and reading them back into a new WorkConfig. Reading starts from the values of a default
 * WorkConfig, so absent keys keep those defaults and unknown keys are skipped. A JSON null for any
 * known key throws instead of falling back. A JSON null in place of the whole object maps to a
 * null WorkConfig in both directions.
 */
package com.dalveren.foody.driver.workmanager

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.work.WorkConfig

class WorkConfigTypeAdapter(gson: Gson) : TypeAdapter<WorkConfig>() {
    /**
     * Writes one JSON value (an array, object, string, number,
     * boolean or null) for `value`.
     *
     * @param value the Java object to write. May be null.
     */
    override fun write(writer: JsonWriter, value: WorkConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        // These key names must match the ones read() switches on; a renamed key would be skipped
        // on read and its field would keep the default.
        writer.beginObject()
        writer.name("work_tag")
        writer.value(value.workTag)
        writer.name("network_type")
        writer.value(value.networkType)
        writer.name("repeat_interval")
        writer.value(value.repeatInterval)
        writer.name("is_requires_charging")
        writer.value(value.isRequiresCharging)
        writer.name("initial_delay")
        writer.value(value.initialDelay)
        writer.endObject()
    }

    /**
     * Reads one JSON value (an array, object, string, number, boolean or null)
     * and converts it to a Java object. Returns the converted object.
     *
     * @return the converted Java object. May be null.
     */
    override fun read(reader: JsonReader): WorkConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // Defaults come from the no-argument constructor, so {"work_tag":"sync"} yields tag "sync"
        // with every other field as in WorkConfig(). If a key appears twice, the last value wins.
        val default = WorkConfig()
        var workTag = default.workTag
        var networkType = default.networkType
        var isRequiresCharging = default.isRequiresCharging
        var repeatInterval = default.repeatInterval
        var initialDelay = default.initialDelay
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "work_tag" -> workTag = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    // The token is peeked again for the message, so it always reads "but was
                    // NULL"; a field never falls back to its default on an explicit null.
                    JsonToken.NULL -> throw IllegalStateException(
                        "Expected a STRING but was " + reader.peek() + " at path " + reader.getPath()
                    )
                    else -> TypeAdapters.STRING.read(reader) as String
                }
                "network_type" -> networkType = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException(
                        "Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath()
                    )
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                "repeat_interval" -> repeatInterval = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException(
                        "Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath()
                    )
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                "is_requires_charging" -> isRequiresCharging = when (reader.peek()) {
                    JsonToken.BOOLEAN -> reader.nextBoolean()
                    JsonToken.NULL -> throw IllegalStateException(
                        "Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.getPath()
                    )
                    else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                }
                "initial_delay" -> initialDelay = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException(
                        "Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath()
                    )
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Arguments are positional and in a different order from write(), so they must follow
        // WorkConfig's constructor order, not the JSON order.
        return WorkConfig(
            workTag,
            networkType,
            repeatInterval,
            isRequiresCharging,
            initialDelay,
        )
    }
}
