/*
 * Converts TimeStrategy to and from JSON by driving Gson's streaming reader and writer directly.
 * write emits a one-key object, and read walks the object's keys. read starts from the
 * TimeStrategy default, so a missing "interval" leaves 5. Unknown keys are skipped, and a JSON
 * null for the whole value maps to a null TimeStrategy in both directions.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class TimeStrategyTypeAdapter(gson: Gson) : TypeAdapter<TimeStrategy>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: TimeStrategy?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("interval")
        out.value(value.interval)
        out.endObject()
    }

    @Throws(IOException::class)
    @Suppress("NAME_SHADOWING", "KotlinConstantConditions")
    override fun read(`in`: JsonReader): TimeStrategy? {
        // The null token must be consumed with nextNull before returning, or the reader would stay
        // stuck on it.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        var interval = TimeStrategy().interval

        `in`.beginObject()
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "interval" -> {
                    when (`in`.peek()) {
                        JsonToken.NUMBER -> {
                            val tmpInterval = `in`.nextLong()
                            interval = tmpInterval
                        }
                        JsonToken.NULL -> {
                            // An explicit "interval": null is rejected rather than falling back to
                            // 5, because the field is a non-null Long.
                            throw IllegalStateException("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        }
                        else -> {
                            // Other tokens go through Gson's built-in Long adapter, so a quoted
                            // "7" becomes 7, while non-numeric text throws.
                            val tmpInterval = TypeAdapters.LONG.read(`in`) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")
                            interval = (tmpInterval as Long)
                        }
                    }
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()

        return TimeStrategy(
                interval = interval
        )
    }
}
