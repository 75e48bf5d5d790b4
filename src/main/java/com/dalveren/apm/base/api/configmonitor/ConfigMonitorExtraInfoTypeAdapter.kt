/*
 * Converts ConfigMonitorExtraInfo to and from JSON by hand for Gson. Writing emits all five keys
 * in a fixed order and hands the log id list to Gson's own list adapter. Reading stores each known
 * key in a nullable local. It takes only the expected token type, consumes nulls, and skips values
 * of the wrong type and unknown keys. Anything left unset is then filled from a default instance.
 */
package com.dalveren.apm.base.api.configmonitor

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ConfigMonitorExtraInfoTypeAdapter(private val gson: Gson) : TypeAdapter<ConfigMonitorExtraInfo?>() {
    /**
     * The list adapter is fetched from the Gson instance on first use rather than at construction.
     */
    private val arrayListLongTypeAdapter by lazy { gson.getAdapter(object : TypeToken<ArrayList<Long>?>() {}) }

    override fun write(out: JsonWriter, value: ConfigMonitorExtraInfo?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("time_offset")
        out.value(value.timeOffset)
        out.name("push_token")
        out.value(value.pushToken)
        out.name("push_channel")
        out.value(value.pushChannel)
        out.name("log_ids")
        arrayListLongTypeAdapter.write(out, value.logIds)
        out.name("apm_crash_enable")
        out.value(value.apmCrashEnable)
        out.endObject()
    }

    override fun read(reader: JsonReader): ConfigMonitorExtraInfo? {
        // A JSON null gives a null result, not a default-filled object, so callers must handle
        // null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        var timeOffset: Long? = null
        var pushToken: String? = null
        var pushChannel: Int? = null
        var logIds: ArrayList<Long>? = null
        var apmCrashEnable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "time_offset" -> {
                    // Only a NUMBER token is taken. For example, "time_offset": "5" peeks as
                    // STRING and is skipped, which leaves the default 0.
                    if (JsonToken.NUMBER == reader.peek()) {
                        timeOffset = reader.nextLong()
                    } else if (JsonToken.NULL == reader.peek()) {
                        reader.nextNull()
                    } else {
                        reader.skipValue()
                    }
                }
                "push_token" -> {
                    if (JsonToken.STRING == reader.peek()) {
                        pushToken = reader.nextString()
                    } else if (JsonToken.NULL == reader.peek()) {
                        reader.nextNull()
                    } else {
                        reader.skipValue()
                    }
                }
                "push_channel" -> {
                    if (JsonToken.NUMBER == reader.peek()) {
                        // nextInt throws on a number that is not a whole int, such as 2.5 or
                        // 3000000000, instead of skipping it.
                        pushChannel = reader.nextInt()
                    } else if (JsonToken.NULL == reader.peek()) {
                        reader.nextNull()
                    } else {
                        reader.skipValue()
                    }
                }
                "log_ids" -> {
                    if (JsonToken.BEGIN_ARRAY == reader.peek()) {
                        // The Gson list adapter parses the elements, and this method does not
                        // catch any error it raises.
                        logIds = arrayListLongTypeAdapter.read(reader)
                    } else if (JsonToken.NULL == reader.peek()) {
                        reader.nextNull()
                    } else {
                        reader.skipValue()
                    }
                }
                "apm_crash_enable" -> {
                    if (JsonToken.BOOLEAN == reader.peek()) {
                        apmCrashEnable = reader.nextBoolean()
                    } else if (JsonToken.NULL == reader.peek()) {
                        reader.nextNull()
                    } else {
                        reader.skipValue()
                    }
                }
                else -> reader.skipValue()
            }
        }
        // This must follow the loop so the closing brace is consumed and the reader is positioned
        // for the enclosing parse.
        reader.endObject()

        // The default instance supplies the fallbacks, so {} reads as time offset 0, an empty
        // token, channel 0, an empty list and false.
        val default = ConfigMonitorExtraInfo()
        return ConfigMonitorExtraInfo(
            timeOffset = timeOffset ?: default.timeOffset,
            pushToken = pushToken ?: default.pushToken,
            pushChannel = pushChannel ?: default.pushChannel,
            logIds = logIds ?: default.logIds,
            apmCrashEnable = apmCrashEnable ?: default.apmCrashEnable
        )
    }
}
