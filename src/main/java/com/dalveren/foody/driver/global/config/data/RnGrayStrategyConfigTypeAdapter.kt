/*
 * Serialises an RnGrayStrategyConfig as a JSON object with a bundle_version number and a
 * suffix_list array of strings, and parses that shape back. write always emits both keys,
 * bundle_version first. read accepts the keys in any order and skips all others. Each field starts
 * from the no-arg constructor's value, so an absent key keeps its default. A top-level JSON null
 * maps to a null config in both directions.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.config5.RnGrayStrategyConfig
import java.io.IOException

class RnGrayStrategyConfigTypeAdapter(gson: Gson) : TypeAdapter<RnGrayStrategyConfig?>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: RnGrayStrategyConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("bundle_version")
        writer.value(value.bundleVersion)
        writer.name("suffix_list")
        val suffixList = value.suffixList
        writer.beginArray()
        for (suffix in suffixList) {
            writer.value(suffix)
        }
        writer.endArray()
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): RnGrayStrategyConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val defaultConfig = RnGrayStrategyConfig()
        var suffixList: List<String> = defaultConfig.suffixList
        var bundleVersion: Long = defaultConfig.bundleVersion
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "suffix_list" -> {
                    // Any value other than an array, null included, stops the parse, and the
                    // message carries the reader's path.
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                        throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.path)
                    }
                    // A present array replaces the default list outright: [] leaves it empty, and
                    // a repeated key keeps only the last array.
                    suffixList = ArrayList<String>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Gson's STRING adapter turns a number or boolean element into its text,
                        // so [12, true] yields "12" and "true". A null element throws.
                        suffixList.add(when (reader.peek()) {
                            JsonToken.STRING -> reader.nextString()
                            JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                            else -> TypeAdapters.STRING.read(reader) as String
                        })
                    }
                    reader.endArray()
                }

                "bundle_version" -> bundleVersion = when (reader.peek()) {
                    // nextLong accepts 2.0 as 2 but throws on 2.5, because the value must be a
                    // whole long.
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return RnGrayStrategyConfig(
                bundleVersion = bundleVersion,
                suffixList = suffixList)
    }
}
