/*
 * Converts PopConfig to and from JSON by hand, one field at a time. read starts from PopConfig()'s
 * defaults and overrides each known key. It skips unknown keys and then builds a fresh PopConfig,
 * so the derived millisecond times match the dates that were read. write always emits all eight
 * fields, with priority as its enum name, so read can parse that output again.
 */
package com.dalveren.android.popmanager.config

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class PopConfigTypeAdapter(private val gson: Gson) : TypeAdapter<PopConfig>() {
    private val priorityTypeAdapter: TypeAdapter<PopPriority> by lazy { gson.getAdapter(PopPriority::class.java) }

    /**
     * A JSON null is consumed and yields a null config instead of an object.
     */
    override fun read(reader: JsonReader): PopConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // The defaults cover keys missing from the JSON. For example, {"popName":"a"} yields
        // priority LOW, countOfDay 3, interval 0 and totalCount 10.
        val config = PopConfig()
        var _popName = config.popName
        var _priority = config.priority
        var _isFrequencyLimit = config.isFrequencyLimit
        var _countOfDay = config.countOfDay
        var _interval = config.interval
        var _totalCount = config.totalCount
        var _beginDate = config.beginDate // yyyy-MM-dd HH:mm:ss
        var _endDate = config.endDate // yyyy-MM-dd HH:mm:ss
        reader.apply {
            beginObject()
            while (hasNext()) {
                when (nextName()) {
                    "popName" -> {
                        // An explicit null is rejected rather than falling back to the default, so
                        // "popName": null fails the whole read.
                        if (peek() === JsonToken.NULL) throw IllegalStateException("Expected a STRING but was ${peek()} at path $path")
                        // Other tokens go through Gson's STRING adapter, which turns a number or
                        // boolean into its text; for example, 5 becomes "5".
                        _popName = if (peek() === JsonToken.STRING)
                            nextString()
                        else
                            TypeAdapters.STRING.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                    "priority" -> {
                        if (peek() === JsonToken.NULL) throw IllegalStateException("Expected a STRING but was ${peek()} at path $path")
                        _priority = if (peek() === JsonToken.STRING)
                            // valueOf needs the exact constant name, so "high" or an unknown name
                            // throws IllegalArgumentException.
                            PopPriority.valueOf(nextString())
                        else
                            PopPriority.valueOf(TypeAdapters.STRING.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"))
                    }
                    "isFrequencyLimit" -> {
                        if (peek() === JsonToken.NULL) throw IllegalStateException("Expected a BOOLEAN but was ${peek()} at path $path")
                        // For a quoted value, Gson's BOOLEAN adapter uses Boolean.parseBoolean, so
                        // "true" gives true and any other text gives false.
                        _isFrequencyLimit = if (peek() === JsonToken.BOOLEAN)
                            nextBoolean()
                        else
                            TypeAdapters.BOOLEAN.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
                    }
                    "countOfDay" -> {
                        if (peek() === JsonToken.NULL) throw IllegalStateException("Expected a NUMBER but was ${peek()} at path $path")
                        _countOfDay = if (peek() === JsonToken.NUMBER)
                            // nextLong throws if the number has a fractional part, such as 2.5.
                            nextLong()
                        else
                            TypeAdapters.LONG.read(reader) as Long? ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")
                    }
                    "interval" -> {
                        if (peek() === JsonToken.NULL) throw IllegalStateException("Expected a NUMBER but was ${peek()} at path $path")
                        _interval = if (peek() === JsonToken.NUMBER)
                            nextLong()
                        else
                            TypeAdapters.LONG.read(reader) as Long? ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")
                    }
                    "totalCount" -> {
                        if (peek() === JsonToken.NULL) throw IllegalStateException("Expected a NUMBER but was ${peek()} at path $path")
                        _totalCount = if (peek() === JsonToken.NUMBER)
                            nextLong()
                        else
                            TypeAdapters.LONG.read(reader) as Long? ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")
                    }
                    "beginDate" -> {
                        if (peek() === JsonToken.NULL) throw IllegalStateException("Expected a STRING but was ${peek()} at path $path")
                        _beginDate = if (peek() === JsonToken.STRING)
                            nextString()
                        else
                            TypeAdapters.STRING.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                    "endDate" -> {
                        if (peek() === JsonToken.NULL) throw IllegalStateException("Expected a STRING but was ${peek()} at path $path")
                        _endDate = if (peek() === JsonToken.STRING)
                            nextString()
                        else
                            TypeAdapters.STRING.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                    else -> skipValue()
                }
            }
            endObject()
        }
        // A new instance is built, not a copy of the default, so beginMillsTime and endMillsTime
        // come from the dates that were read.
        return PopConfig(
            _popName,
            _priority,
            _isFrequencyLimit,
            _countOfDay,
            _interval,
            _totalCount,
            _beginDate,
            _endDate
        )
    }

    override fun write(writer: JsonWriter, config: PopConfig?) {
        // This mirrors read, which turns a JSON null back into a null config.
        if (config == null) {
            writer.nullValue()
            return
        }

        writer.apply {
            beginObject()
            // Default values are written too, so the output always has all eight keys.
            name("popName")
            value(config.popName)
            name("priority")
            // Only the name is stored, not the numeric value, which matches read's valueOf lookup.
            value(config.priority.name)
            name("isFrequencyLimit")
            value(config.isFrequencyLimit)
            name("countOfDay")
            value(config.countOfDay)
            name("interval")
            value(config.interval)
            name("totalCount")
            value(config.totalCount)
            name("beginDate")
            value(config.beginDate)
            name("endDate")
            value(config.endDate)
            endObject()
        }
    }
}
