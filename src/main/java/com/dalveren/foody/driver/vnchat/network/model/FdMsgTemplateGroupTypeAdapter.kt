/*
 * Streams MsgTemplateGroup to and from JSON with service_type, topic_type and a messages array. It
 * hands each template element to FdMsgTemplateTypeAdapter in both directions. read keeps the
 * defaults of a fresh MsgTemplateGroup for absent keys and skips unknown keys. Null or mistyped
 * numbers, a non-array messages value, and non-object array elements raise IllegalStateException.
 * write mirrors these keys, so a written group reads back with the same fields.
 */
package com.dalveren.foody.driver.vnchat.network.model

import app.chat.model.MsgTemplate
import app.chat.model.MsgTemplateGroup
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FdMsgTemplateGroupTypeAdapter(private val gson: Gson) : TypeAdapter<MsgTemplateGroup?>() {
    /**
     * Built on first use and then shared by every read and write call on this adapter.
     */
    private val templateAdapter: TypeAdapter<MsgTemplate> by lazy {
        FdMsgTemplateTypeAdapter(gson)
    }

    override fun read(reader: JsonReader): MsgTemplateGroup? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Values from a fresh group stand in for keys the JSON omits.
        val response = MsgTemplateGroup()
        var service_type = response.serviceType
        var topic_type = response.topicType
        var messages = response.messages
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "service_type" -> {
                    // A JSON null is rejected, while a quoted number such as "3" is parsed by
                    // TypeAdapters.INTEGER into 3.
                    service_type = when (reader.peek()) {
                        JsonToken.NUMBER -> reader.nextInt()
                        JsonToken.NULL -> throw IllegalStateException(
                                "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        else -> TypeAdapters.INTEGER.read(reader) as Int
                    }
                }

                "topic_type" -> {
                    topic_type = when (reader.peek()) {
                        JsonToken.NUMBER -> reader.nextInt()
                        JsonToken.NULL -> throw IllegalStateException(
                                "Expected a NUMBER but was ${reader.peek()} at path ${reader.path}"
                        )
                        else -> TypeAdapters.INTEGER.read(reader) as Int
                    }
                }

                "messages" -> {
                    // null sets messages to null; an array replaces the default list with a new
                    // one; any other token throws.
                    when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            messages = null
                        }
                        JsonToken.BEGIN_ARRAY -> {
                            // A fresh list is created so parsed templates never append to the
                            // default list.
                            messages = mutableListOf()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                // Null or scalar elements throw instead of being skipped, so a
                                // list such as [{}, null] fails as a whole.
                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                    val message: MsgTemplate = templateAdapter.read(reader)
                                    messages.add(message)
                                } else {
                                    throw IllegalStateException(
                                            "Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.path
                                    )
                                }
                            }
                            reader.endArray()
                        }
                        else -> throw IllegalStateException(
                                "Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.path
                        )
                    }
                }

                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MsgTemplateGroup(
                service_type,
                topic_type,
                messages
        )
    }

    override fun write(writer: JsonWriter, value: MsgTemplateGroup?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("service_type")
        // Both ints are widened to Long for JsonWriter without loss.
        writer.value(value.serviceType.toLong())
        writer.name("topic_type")
        writer.value(value.topicType.toLong())
        writer.name("messages")
        // A null list is written as JSON null and an empty list as [], matching the two cases read
        // tells apart.
        if (value.messages == null) {
            writer.nullValue()
        } else {
            writer.beginArray()
            // Each template is written as an object by the shared adapter, which read expects per
            // element.
            value.messages!!.forEach {
                templateAdapter.write(writer, it)
            }
            writer.endArray()
        }
        writer.endObject()
    }
}
