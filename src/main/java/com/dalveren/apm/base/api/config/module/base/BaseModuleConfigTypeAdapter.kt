/*
 * Reads and writes BaseModuleConfig as a JSON object. Its four numeric settings travel as JSON
 * strings, filter is a string array, and other is a string-to-string map handled by the
 * Gson-resolved map adapter. Reading gathers each recognized key into a nullable local and skips
 * unknown keys and values of an unexpected JSON type. After the object closes, those locals are
 * laid over a new BaseModuleConfig, so constructor defaults remain for anything missing. Neither
 * direction calls changeData, so the transient numeric fields of a read result hold their
 * initializers until a caller invokes it.
 */
package com.dalveren.apm.base.api.config.module.base

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BaseModuleConfigTypeAdapter(private val gson: Gson) :
    TypeAdapter<BaseModuleConfig>() {

    /**
     * Fetched from Gson on first use, not when this adapter is constructed.
     */
    private val hashMapStringStringTypeAdapter by lazy {
        gson.getAdapter(object : TypeToken<HashMap<String, String>>() {})
    }

    override fun write(writer: JsonWriter, value: BaseModuleConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("repeat_interval")
        // Only the string forms are written; the transient numeric fields are not part of the
        // output.
        writer.value(value.repeatIntervalStr)
        writer.name("threshold")
        writer.value(value.thresholdStr)
        writer.name("report_sampling_rate")
        writer.value(value.reportSamplingRateStr)
        writer.name("report_max_times")
        writer.value(value.reportMaxTimesStr)

        writer.name("filter")
        writer.beginArray()
        value.filter.forEach {
            writer.value(it)
        }
        writer.endArray()

        writer.name("other")
        hashMapStringStringTypeAdapter.write(writer, value.other)
        writer.endObject()
    }

    override fun read(reader: JsonReader): BaseModuleConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        var repeatIntervalStr: String? = null

        var thresholdStr: String? = null

        var reportSamplingRateStr: String? = null

        var reportMaxTimesStr: String? = null

        var filter: MutableList<String>? = null

        var other: HashMap<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val __json_v_name = reader.nextName()
            when (__json_v_name) {
                "repeat_interval" -> {
                    when {
                        // Only a JSON string is accepted: "repeat_interval": 60 is a NUMBER token,
                        // so it is skipped and the field keeps "-1". A quoted "60" is taken as-is,
                        // with no check that it parses.
                        reader.peek() == JsonToken.STRING -> repeatIntervalStr = reader.nextString()

                        reader.peek() == JsonToken.NULL -> reader.nextNull()

                        else -> reader.skipValue()
                    }
                }
                "threshold" -> {
                    when {
                        reader.peek() == JsonToken.STRING -> thresholdStr = reader.nextString()

                        reader.peek() == JsonToken.NULL -> reader.nextNull()

                        else -> reader.skipValue()
                    }
                }
                "report_sampling_rate" -> {
                    when {
                        reader.peek() == JsonToken.STRING -> reportSamplingRateStr = reader.nextString()

                        reader.peek() == JsonToken.NULL -> reader.nextNull()

                        else -> reader.skipValue()
                    }
                }
                "report_max_times" -> {
                    when {
                        reader.peek() == JsonToken.STRING -> reportMaxTimesStr = reader.nextString()

                        reader.peek() == JsonToken.NULL -> reader.nextNull()

                        else -> reader.skipValue()
                    }
                }
                "filter" -> {
                    // The list is assigned before its elements are read, so an empty array yields
                    // an empty list; null and non-string elements are dropped, so ["a", null, 3]
                    // gives ["a"].
                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                        val items = ArrayList<String>()
                        filter = items
                        reader.beginArray()
                        while (reader.hasNext()) {
                            when {
                                reader.peek() == JsonToken.STRING -> items.add(reader.nextString())

                                reader.peek() == JsonToken.NULL -> reader.nextNull()

                                else -> reader.skipValue()
                            }
                        }
                        reader.endArray()
                    } else if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                    } else {
                        reader.skipValue()
                    }
                }
                "other" -> {
                    when {
                        reader.peek() == JsonToken.BEGIN_OBJECT -> {
                            other = hashMapStringStringTypeAdapter.read(reader)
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
        // Created per call, so a result that falls back gets this instance's filter list and other
        // map, never ones shared with another result.
        val originalObj = BaseModuleConfig()
        return BaseModuleConfig().also {
            it.repeatIntervalStr = repeatIntervalStr ?: originalObj.repeatIntervalStr
            it.thresholdStr = thresholdStr ?: originalObj.thresholdStr
            it.reportSamplingRateStr = reportSamplingRateStr ?: originalObj.reportSamplingRateStr
            it.reportMaxTimesStr = reportMaxTimesStr ?: originalObj.reportMaxTimesStr
            it.filter = filter ?: originalObj.filter
            it.other = other ?: originalObj.other
        }
    }
}
