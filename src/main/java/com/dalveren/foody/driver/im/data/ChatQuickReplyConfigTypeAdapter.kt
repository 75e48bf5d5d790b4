/*
 * Gson adapter that reads and writes ChatQuickReplyConfig as a JSON object holding only a "text"
 * field. Reading starts from a default config, replaces its text if the key appears, ignores every
 * other key, and then builds a new instance.
 */
package com.dalveren.foody.driver.im.data

import chat2.ChatQuickReplyConfig
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ChatQuickReplyConfigTypeAdapter(gson: Gson) : TypeAdapter<ChatQuickReplyConfig>() {

    override fun read(reader: JsonReader): ChatQuickReplyConfig? {
        // A JSON null becomes a null config, and the token is consumed so the reader stays in
        // position.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // If "text" is absent, the result keeps the text of a no-arg ChatQuickReplyConfig.
        val default = ChatQuickReplyConfig()
        var text: String = default.text

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "text" -> {
                    if (reader.peek() != JsonToken.STRING) {
                        // A null "text" is rejected instead of being stored in the non-null
                        // String.
                        if (reader.peek() == JsonToken.NULL) {
                            throw IllegalStateException("Expected a STRING but was ${reader.peek()} at path ${reader.path}")
                        }
                        // Gson's STRING adapter turns a non-string value such as 5 or true into
                        // "5" or "true".
                        text = TypeAdapters.STRING.read(reader) as String
                    } else {
                        text = reader.nextString()
                    }
                }
                else -> {
                    // skip
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatQuickReplyConfig(text = text)
    }

    override fun write(writer: JsonWriter, value: ChatQuickReplyConfig?) {
        // Writing mirrors reading: a null config becomes a JSON null, and anything else becomes
        // {"text": ...}.
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("text")
        writer.value(value.text)
        writer.endObject()
    }
}
