/*
 * Converts drawer menu titles between the model and a JSON object holding one string per language
 * under the keys en, vi, id, th and my. Reading starts from a default model, so absent keys keep
 * its values. Writing emits all five keys, so its output read back yields the same fields.
 */
package com.dalveren.foody.driver.drawer.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import drawer.DrawerMenuItemTitleModel as DrawerMenuTitle

class DrawerMenuItemTitleModelTypeAdapter(gson: Gson) : TypeAdapter<DrawerMenuTitle>() {

    override fun read(reader: JsonReader): DrawerMenuTitle? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Starting from a default-constructed model means a missing key keeps that model's value.
        // For example, {"en":"Home","x":1} yields en = Home, the other four fields at their
        // defaults, and x skipped.
        val defaultModel = DrawerMenuTitle()
        var english: String = defaultModel.en
        var vietnamese: String = defaultModel.vn
        var indonesian: String = defaultModel.id
        var thai: String = defaultModel.th
        var burmese: String = defaultModel.my
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // The JSON key vi fills the model's vn field. A repeated key overwrites the earlier
            // value, so the last occurrence wins.
            val value = when (name) {
                "en" -> readString(reader)
                "vi" -> readString(reader)
                "id" -> readString(reader)
                "th" -> readString(reader)
                "my" -> readString(reader)
                else -> {
                    // An unknown key's value must be consumed before the next nextName call, or
                    // the reader would sit on a value rather than a name.
                    reader.skipValue()
                    continue
                }
            }

            when (name) {
                "en" -> english = value
                "vi" -> vietnamese = value
                "id" -> indonesian = value
                "th" -> thai = value
                "my" -> burmese = value
            }
        }
        reader.endObject()
        return DrawerMenuTitle(
            en = english,
            vn = vietnamese,
            id = indonesian,
            th = thai,
            my = burmese
        )
    }

    // A JSON null is rejected; other non-string tokens go through Gson's string adapter
    private fun readString(reader: JsonReader): String {
        return when (reader.peek()) {
            JsonToken.STRING -> reader.nextString()
            JsonToken.NULL -> throw IllegalStateException(
                "Expected a STRING but was ${reader.peek()} at path ${reader.path}"
            )
            else -> TypeAdapters.STRING.read(reader) as String
        }
    }

    override fun write(writer: JsonWriter, value: DrawerMenuTitle?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("en")
        writer.value(value.en)
        // The key vi is written from vn, mirroring read so a written object reads back into the
        // same fields.
        writer.name("vi")
        writer.value(value.vn)
        writer.name("id")
        writer.value(value.id)
        writer.name("th")
        writer.value(value.th)
        writer.name("my")
        writer.value(value.my)
        writer.endObject()
    }
}
