/*
 * Converts a PushChannelReconnectConfig to and from a JSON object whose one known key,
 * push_channel_reconnect_intervals, holds an array of longs. write emits that key with every
 * interval in list order, so read can turn its output back into the same list. read walks the
 * object's keys in any order and skips unknown ones. It starts from the no-arg constructor's
 * intervals, so a missing key keeps those defaults. A top-level JSON null maps to a null config in
 * both directions.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.config5.PushChannelReconnectConfig
import java.io.IOException

class PushChannelReconnectConfigTypeAdapter(gson: Gson) : TypeAdapter<PushChannelReconnectConfig?>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: PushChannelReconnectConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("push_channel_reconnect_intervals")
        val intervals = value.intervals
        writer.beginArray()
        for (interval in intervals) {
            writer.value(interval)
        }
        writer.endArray()
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): PushChannelReconnectConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Defaults come from a fresh instance, so a changed default in the class applies here
        // without edits.
        var intervals: List<Long> = PushChannelReconnectConfig().intervals
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "push_channel_reconnect_intervals" -> {
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                        throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.path)
                    }
                    // A present key replaces the defaults outright: [] gives an empty list, and a
                    // repeated key starts over, so only the last array counts.
                    intervals = ArrayList<Long>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // A null element fails the whole read rather than being dropped, while a
                        // quoted number such as "30" goes through Gson's LONG adapter and becomes
                        // 30.
                        intervals.add(when (reader.peek()) {
                            JsonToken.NUMBER -> reader.nextLong()
                            JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                            else -> TypeAdapters.LONG.read(reader) as Long
                        })
                    }
                    reader.endArray()
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return PushChannelReconnectConfig(intervals)
    }
}
