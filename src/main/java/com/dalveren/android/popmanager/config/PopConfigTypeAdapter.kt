package com.dalveren.android.popmanager.config

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader as a
import com.google.gson.stream.JsonWriter as b

class PopConfigTypeAdapter(private val gson: Gson) : TypeAdapter<PopConfig>() {
    private val priorityTypeAdapter: TypeAdapter<PopPriority> by lazy { gson.getAdapter(PopPriority::class.java) }

    override fun read(reader: a): PopConfig? {
        // A NULL token here gives null, not a default PopConfig.
        if (reader.F() == JsonToken.NULL) {
            reader.y()
            return null
        }

        // The defaults come from a bare PopConfig, so they live in one place. Keys missing from
        // the JSON keep them.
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
            c()
            // Keys other than the eight fields are not assigned, so extra fields change nothing. A
            // repeated key keeps its last value.
            while (l()) {
                when (v()) {
                    "popName" -> {
                        // An explicit null throws instead of keeping the default. Other non-STRING
                        // tokens go through Gson's STRING adapter, so a number becomes its text.
                        if (F() === JsonToken.NULL) throw IllegalStateException("Expected a STRING but was ${F()} at path $path")
                        _popName = if (F() === JsonToken.STRING)
                            C()
                        else
                            TypeAdapters.STRING.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                    "priority" -> {
                        if (F() === JsonToken.NULL) throw IllegalStateException("Expected a STRING but was ${F()} at path $path")
                        _priority = if (F() === JsonToken.STRING)
                            // valueOf is case-sensitive and throws IllegalArgumentException on an
                            // unknown name, which fails the whole read.
                            PopPriority.valueOf(C())
                        else
                            PopPriority.valueOf(TypeAdapters.STRING.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"))
                    }
                    "isFrequencyLimit" -> {
                        if (F() === JsonToken.NULL) throw IllegalStateException("Expected a BOOLEAN but was ${F()} at path $path")
                        // Gson's BOOLEAN adapter reads a string with Boolean.parseBoolean, so
                        // "yes" gives false.
                        _isFrequencyLimit = if (F() === JsonToken.BOOLEAN)
                            q()
                        else
                            TypeAdapters.BOOLEAN.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
                    }
                    "countOfDay" -> {
                        if (F() === JsonToken.NULL) throw IllegalStateException("Expected a NUMBER but was ${F()} at path $path")
                        // Null throws. Other tokens go through Gson's LONG adapter, which also
                        // accepts a numeric string such as "5".
                        _countOfDay = if (F() === JsonToken.NUMBER)
                            u()
                        else
                            TypeAdapters.LONG.read(reader) as Long? ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")
                    }
                    "interval" -> {
                        if (F() === JsonToken.NULL) throw IllegalStateException("Expected a NUMBER but was ${F()} at path $path")
                        _interval = if (F() === JsonToken.NUMBER)
                            u()
                        else
                            TypeAdapters.LONG.read(reader) as Long? ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")
                    }
                    "totalCount" -> {
                        if (F() === JsonToken.NULL) throw IllegalStateException("Expected a NUMBER but was ${F()} at path $path")
                        _totalCount = if (F() === JsonToken.NUMBER)
                            u()
                        else
                            TypeAdapters.LONG.read(reader) as Long? ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")
                    }
                    "beginDate" -> {
                        if (F() === JsonToken.NULL) throw IllegalStateException("Expected a STRING but was ${F()} at path $path")
                        _beginDate = if (F() === JsonToken.STRING)
                            C()
                        else
                            TypeAdapters.STRING.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                    "endDate" -> {
                        if (F() === JsonToken.NULL) throw IllegalStateException("Expected a STRING but was ${F()} at path $path")
                        _endDate = if (F() === JsonToken.STRING)
                            C()
                        else
                            TypeAdapters.STRING.read(reader) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                    else -> R()
                }
            }
            i()
        }
        // Built through the constructor so that beginMillsTime and endMillsTime come from the
        // final date strings.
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

    /**
     * Every field is written, even at its default, so a write followed by a read gives an equal
     * PopConfig.
     */
    override fun write(writer: b, config: PopConfig?) {
        if (config == null) {
            writer.r()
            return
        }

        writer.apply {
            e()
            o("popName")
            K(config.popName)
            o("priority")
            // Written by name, not by value, because read resolves it with PopPriority.valueOf.
            K(config.priority.name)
            o("isFrequencyLimit")
            L(config.isFrequencyLimit)
            o("countOfDay")
            H(config.countOfDay)
            o("interval")
            H(config.interval)
            o("totalCount")
            H(config.totalCount)
            o("beginDate")
            K(config.beginDate)
            o("endDate")
            K(config.endDate)
            i()
        }
    }
}
