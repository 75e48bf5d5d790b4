/*
 * Converts DetailInfo to and from JSON by reading tokens directly. Reading starts from a default
 * DetailInfo, overwrites each of the four known keys as found, skips other keys and builds a new
 * DetailInfo, so missing keys keep their defaults. Only currentTitle accepts an explicit null.
 * Writing emits all four keys in a fixed order.
 */
package com.dalveren.foody.driver.react.protocol

import app.level.DetailInfo
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DetailInfoTypeAdapter(gson: Gson) : TypeAdapter<DetailInfo>() {

    /**
     * A JSON null yields a null DetailInfo after consuming the token, so the reader stays
     * positioned for the next value.
     */
    override fun read(reader: JsonReader): DetailInfo? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Defaults come from the no-argument constructor; for example {"levelTitle":"Gold"} keeps
        // both image URLs and currentTitle at those defaults.
        val default = DetailInfo()
        var highLightedImageUrl: String = default.highLightedImageUrl
        var normalImageUrl: String = default.normalImageUrl
        var levelTitle: String = default.levelTitle
        var currentTitle: String? = default.currentTitle
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "levelTitle" -> {
                    val peeked = reader.peek()
                    when {
                        peeked == JsonToken.STRING -> levelTitle = reader.nextString()
                        peeked == JsonToken.NULL -> {
                            // An explicit null for this non-null field fails instead of falling
                            // back to the default; the two URL keys follow the same rule.
                            throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                        }
                        else -> levelTitle = TypeAdapters.STRING.read(reader) as String
                    }
                }
                "normalImageUrl" -> {
                    val peeked = reader.peek()
                    when {
                        peeked == JsonToken.STRING -> normalImageUrl = reader.nextString()
                        peeked == JsonToken.NULL -> {
                            throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                        }
                        else -> normalImageUrl = TypeAdapters.STRING.read(reader) as String
                    }
                }
                "highLightedImageUrl" -> {
                    val peeked = reader.peek()
                    when {
                        peeked == JsonToken.STRING -> highLightedImageUrl = reader.nextString()
                        peeked == JsonToken.NULL -> {
                            throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                        }
                        else -> highLightedImageUrl = TypeAdapters.STRING.read(reader) as String
                    }
                }
                "currentTitle" -> {
                    val peeked = reader.peek()
                    when {
                        peeked == JsonToken.STRING -> currentTitle = reader.nextString()
                        peeked == JsonToken.NULL -> {
                            // Consumes the null so the loop can read the next name.
                            reader.nextNull()
                            currentTitle = null
                        }
                        else -> currentTitle = TypeAdapters.STRING.read(reader)
                    }
                }
                else -> {
                    // Unknown keys are skipped whole, nested values included, so extra fields do
                    // not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetailInfo(highLightedImageUrl, normalImageUrl, levelTitle, currentTitle)
    }

    override fun write(writer: JsonWriter, obj: DetailInfo?) {
        if (obj == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("highLightedImageUrl")
        writer.value(obj.highLightedImageUrl)
        writer.name("normalImageUrl")
        writer.value(obj.normalImageUrl)
        writer.name("levelTitle")
        writer.value(obj.levelTitle)
        writer.name("currentTitle")
        // A null currentTitle is still written as an explicit JSON null, so the key is always
        // present.
        obj.currentTitle?.let { writer.value(it) } ?: writer.nullValue()
        writer.endObject()
    }
}
