/*
 * Converts CityHierarchyIndex to and from a JSON object with the integer keys id, my and th.
 * Reading seeds each value from a default CityHierarchyIndex, replaces those present, skips
 * unknown keys and throws on an explicit null for a known key. Writing always emits all three
 * keys.
 */
package com.dalveren.foody.driver.global.config.data

import app.config5.CityHierarchyIndex
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class CityHierarchyIndexTypeAdapter(gson: Gson) : TypeAdapter<CityHierarchyIndex>() {
    override fun read(reader: JsonReader): CityHierarchyIndex? {
        // A top-level JSON null yields null, not a default index.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // Only its defaults are used; the result is a separate instance built after parsing.
        val cityHierarchyIndex = CityHierarchyIndex()

        var cityId = cityHierarchyIndex.id
        var myCode = cityHierarchyIndex.my
        var thCode = cityHierarchyIndex.th

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "id" -> {
                    // Numbers must fit in an Int: 3000000000 or 1.5 throws, and a quoted "7" is
                    // read through Gson's Integer adapter as 7.
                    cityId = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.NUMBER -> reader.nextInt()
                        else -> TypeAdapters.INTEGER.read(reader) as Int
                    }
                }

                "my" -> {
                    // my and th follow the same rules as id.
                    myCode = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.NUMBER -> reader.nextInt()
                        else -> TypeAdapters.INTEGER.read(reader) as Int
                    }
                }

                "th" -> {
                    thCode = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.NUMBER -> reader.nextInt()
                        else -> TypeAdapters.INTEGER.read(reader) as Int
                    }
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Positional arguments, so this order must stay aligned with CityHierarchyIndex's
        // constructor.
        return CityHierarchyIndex(cityId, myCode, thCode)
    }

    override fun write(writer: JsonWriter, `object`: CityHierarchyIndex?) {
        if (`object` == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()

        // Key names here mirror the ones read matches, keeping a write followed by a read
        // round-trip.
        writer.name("id")
        writer.value(`object`.id)

        writer.name("my")
        writer.value(`object`.my)

        writer.name("th")
        writer.value(`object`.th)

        writer.endObject()
    }
}
