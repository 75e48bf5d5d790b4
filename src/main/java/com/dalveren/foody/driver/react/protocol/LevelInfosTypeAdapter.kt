/*
 * Converts LevelInfos to and from JSON with the keys currentLevel, activeLevel and data, which map
 * onto curLevel, activeLevel and infos. Reading starts from a default LevelInfos, replaces fields
 * as their keys appear and ignores unknown keys. The data array is read element by element through
 * a DetailInfoTypeAdapter, which also writes each element. Both integer fields reject JSON null,
 * while data may be null.
 */
package com.dalveren.foody.driver.react.protocol

import app.level.DetailInfo
import app.level.LevelInfos
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LevelInfosTypeAdapter(private val gson: Gson) : TypeAdapter<LevelInfos>() {

    /**
     * Created on first use and then reused for every list element, both when reading and when
     * writing; the Gson instance is only passed along.
     */
    private val detailInfoTypeAdapter: TypeAdapter<DetailInfo> by lazy {
        DetailInfoTypeAdapter(gson)
    }

    override fun read(reader: JsonReader): LevelInfos? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val default = LevelInfos()
        // Missing keys keep these defaults; for example {"activeLevel":2} returns activeLevel 2
        // with the default curLevel and infos.
        var currentLevel: Int = default.curLevel
        var activeLevel: Int = default.activeLevel
        var levels: List<DetailInfo>? = default.infos
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "currentLevel" -> {
                    val peeked = reader.peek()
                    when {
                        peeked == JsonToken.NUMBER -> currentLevel = reader.nextInt()
                        peeked == JsonToken.NULL -> {
                            throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                        }
                        else -> currentLevel = TypeAdapters.INTEGER.read(reader) as Int
                    }
                }
                "data" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            // An explicit null list stays null rather than being replaced by the
                            // default.
                            levels = null
                        }
                        JsonToken.BEGIN_ARRAY -> {
                            // Each data key starts a fresh list, so a repeated key replaces the
                            // earlier elements instead of appending to them.
                            levels = mutableListOf()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                val peeked = reader.peek()
                                if (peeked == JsonToken.BEGIN_OBJECT) {
                                    val detailInfo = detailInfoTypeAdapter.read(reader)
                                    levels.add(detailInfo)
                                } else {
                                    // Every element must be an object; a null or number element
                                    // aborts the whole read.
                                    throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.path)
                                }
                            }
                            reader.endArray()
                        }
                        else -> {
                            throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.path)
                        }
                    }
                }
                "activeLevel" -> {
                    val peeked = reader.peek()
                    when {
                        peeked == JsonToken.NUMBER -> activeLevel = reader.nextInt()
                        peeked == JsonToken.NULL -> {
                            throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                        }
                        else -> activeLevel = TypeAdapters.INTEGER.read(reader) as Int
                    }
                }
                else -> {
                    // Unknown keys are skipped whole, including any nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LevelInfos(currentLevel, activeLevel, levels)
    }

    override fun write(writer: JsonWriter, obj: LevelInfos?) {
        if (obj == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("currentLevel")
        // toLong selects JsonWriter's long overload for the Int field.
        writer.value(obj.curLevel.toLong())
        writer.name("activeLevel")
        writer.value(obj.activeLevel.toLong())
        writer.name("data")
        obj.infos?.let { levels ->
            writer.beginArray()
            levels.forEach {
                detailInfoTypeAdapter.write(writer, it)
            }
            writer.endArray()
        } ?: writer.nullValue()
        writer.endObject()
    }
}
