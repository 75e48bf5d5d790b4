/*
 * Reads and writes a ReportConfig as a JSON object holding a single batch number, and maps a JSON
 * null to a null config. read fills batch from its key when that key is present, keeps
 * ReportConfig's default of 4 otherwise and skips unknown keys.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ReportConfigTypeAdapter(gson: Gson) : TypeAdapter<ReportConfig?>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: ReportConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("batch")
        writer.value(value.batch)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): ReportConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Because batch starts at the class default, both {} and {"other":1} yield batch 4.
        var batch: Long = ReportConfig().batch
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "batch" -> batch = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return ReportConfig(batch)
    }
}
