/*
 * Streams MsgTemplate to and from a JSON object with content and content_en keys. read starts from
 * a fresh MsgTemplate's values, replaces those whose keys appear, ignores other keys and returns a
 * new template. write always emits both keys for a non-null template, writing null explicitly.
 */
package com.dalveren.foody.driver.vnchat.network.model

import app.chat.model.MsgTemplate
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FdMsgTemplateTypeAdapter(gson: Gson) : TypeAdapter<MsgTemplate>() {
    override fun read(reader: JsonReader): MsgTemplate? {
        // A JSON null is consumed and gives a null template, which the group adapter can only meet
        // outside arrays.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val response = MsgTemplate()
        // These defaults remain when the object lacks the matching key.
        var fdContent: String? = response.content
        var fdContentEn: String? = response.contentEn
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "content" -> {
                    fdContent = when (reader.peek()) {
                        JsonToken.STRING -> reader.nextString()
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                "content_en" -> {
                    fdContentEn = when (reader.peek()) {
                        JsonToken.STRING -> reader.nextString()
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                else -> {
                    // Unrecognised keys are skipped whole, including nested objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MsgTemplate(
            fdContent,
            fdContentEn
        )
    }

    override fun write(writer: JsonWriter, value: MsgTemplate?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("content")
        // Null content is written as an explicit null so reading it back yields null rather than
        // the default.
        if (value.content == null) {
            writer.nullValue()
        } else {
            writer.value(value.content)
        }
        writer.name("content_en")
        if (value.contentEn == null) {
            writer.nullValue()
        } else {
            writer.value(value.contentEn)
        }
        writer.endObject()
    }
}
