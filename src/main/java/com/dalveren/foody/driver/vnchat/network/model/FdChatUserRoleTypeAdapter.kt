/*
 * Streams ChatUserRole to and from a JSON object with id, code and name keys. read starts from the
 * field values of a fresh ChatUserRole and overwrites those whose keys appear. It skips unknown
 * keys and builds a new role from the collected values. write emits all three keys for a non-null
 * role, writing null explicitly for missing code or name, so output read back gives the same
 * fields.
 */
package com.dalveren.foody.driver.vnchat.network.model

import app.chat.model.ChatUserRole
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FdChatUserRoleTypeAdapter(gson: Gson) : TypeAdapter<ChatUserRole?>() {

    override fun read(reader: JsonReader): ChatUserRole? {
        // A JSON null is consumed and yields a null role, keeping the reader positioned for the
        // next value.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val response = ChatUserRole()
        // These defaults survive for any key missing from the object.
        var id: Int = response.id
        var code: String? = response.code
        var name: String? = response.name
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "name" -> {
                    name = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        // Non-string scalars go through TypeAdapters.STRING, so a number 5 becomes
                        // "5" and true becomes "true".
                        JsonToken.STRING -> reader.nextString()
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                "code" -> {
                    code = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        JsonToken.STRING -> reader.nextString()
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                "id" -> {
                    id = when (reader.peek()) {
                        JsonToken.NUMBER -> reader.nextInt()
                        // Unlike name and code, a null id is rejected with an
                        // IllegalStateException instead of keeping the default.
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        else -> TypeAdapters.INTEGER.read(reader) as Int
                    }
                }

                else -> {
                    // Unknown keys are consumed whole so nested values do not break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatUserRole(id, code, name)
    }

    override fun write(writer: JsonWriter, value: ChatUserRole?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("id")
        // The Int id is widened to Long for JsonWriter, which loses no value.
        writer.value(value.id.toLong())
        writer.name("code")
        if (value.code == null) {
            writer.nullValue()
        } else {
            writer.value(value.code)
        }
        writer.name("name")
        if (value.name == null) {
            writer.nullValue()
        } else {
            writer.value(value.name)
        }
        writer.endObject()
    }
}
