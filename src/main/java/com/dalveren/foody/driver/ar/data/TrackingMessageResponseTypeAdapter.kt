/*
 * Converts tracking-message responses to and from JSON by hand. Reading starts from the defaults
 * of a new response and overwrites only the fields that appear. Unknown names are skipped, and
 * each message object goes to a nested adapter. Writing always emits all four fields, with
 * explicit nulls for absent values.
 */
package com.dalveren.foody.driver.ar.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.action2.TrackingMessage
import app.action2.TrackingMessageResponse

class TrackingMessageResponseTypeAdapter(private val gson: Gson) : TypeAdapter<TrackingMessageResponse>() {
    /**
     * Created on first use and then reused for every message read or written by this instance.
     */
    val trackingMsgTypeAdapter: TypeAdapter<TrackingMessage> by lazy { TrackingMsgTypeAdapter(gson) }

    override fun read(reader: JsonReader): TrackingMessageResponse? {
        // A top-level JSON null yields a null response, and the null token is consumed.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        } else {
            // Defaults of a freshly constructed response, overwritten by the fields present in the JSON
            val defaultResponse = TrackingMessageResponse()

            // A field missing from the JSON keeps this default, so partial objects still produce a
            // full response.
            var totalCount = defaultResponse.total_count
            var hasMore = defaultResponse.has_more
            var nextId = defaultResponse.next_id
            var messages = defaultResponse.messages

            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                when (name) {
                    "total_count" -> {
                        // Numeric strings are also accepted through Gson's integer adapter, e.g.
                        // "total_count":"12" gives 12. A non-numeric string throws instead.
                        totalCount = when (reader.peek()) {
                            JsonToken.NUMBER -> reader.nextInt()
                            // total_count and has_more reject null, whereas next_id and messages
                            // accept it.
                            JsonToken.NULL -> throw java.lang.IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                            else -> com.google.gson.internal.bind.TypeAdapters.INTEGER.read(reader) as Int
                        }
                    }
                    "has_more" -> {
                        // A non-boolean token is parsed by Gson's boolean adapter, so "true" gives
                        // true and any other string gives false.
                        hasMore = when (reader.peek()) {
                            JsonToken.BOOLEAN -> reader.nextBoolean()
                            JsonToken.NULL -> throw java.lang.IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.path)
                            else -> com.google.gson.internal.bind.TypeAdapters.BOOLEAN.read(reader) as Boolean
                        }
                    }
                    "next_id" -> {
                        // Non-string tokens become their text, e.g. a number 42 gives "42".
                        nextId = when (reader.peek()) {
                            JsonToken.STRING -> reader.nextString()
                            JsonToken.NULL -> {
                                reader.nextNull()
                                null
                            }
                            else -> com.google.gson.internal.bind.TypeAdapters.STRING.read(reader)
                        }
                    }
                    "messages" -> {
                        // An empty array gives an empty list, while null gives a null list.
                        messages = when (reader.peek()) {
                            JsonToken.BEGIN_ARRAY -> {
                                val messageList = arrayListOf<TrackingMessage>()
                                reader.beginArray()
                                while (reader.hasNext()) {
                                    messageList.add(
                                        when (reader.peek()) {
                                            // Each element must be an object; a null or primitive
                                            // element throws with its JSON path.
                                            JsonToken.BEGIN_OBJECT -> trackingMsgTypeAdapter.read(reader)
                                            else -> throw java.lang.IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.path)
                                        }
                                    )
                                }
                                reader.endArray()
                                messageList
                            }
                            JsonToken.NULL -> {
                                reader.nextNull()
                                null
                            }
                            else -> throw java.lang.IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.path)
                        }
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // Only the four known fields are kept; skipped names are lost on a later write.
            return TrackingMessageResponse(
                total_count = totalCount,
                has_more = hasMore,
                next_id = nextId,
                messages = messages
            )
        }
    }

    override fun write(writer: JsonWriter, value: TrackingMessageResponse?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.run {
            beginObject()
            name("total_count")
            // The count is written as a long, since JsonWriter takes long values.
            value(value.total_count.toLong())
            name("has_more")
            value(value.has_more)
            name("next_id")
            // A null id is written as an explicit null rather than being omitted.
            value.next_id?.let {
                value(it)
            } ?: run {
                nullValue()
            }
            name("messages")
            // A null list is written as null, and a non-null list as an array even when it is
            // empty.
            value.messages?.let {
                beginArray()
                it.forEach { msg ->
                    trackingMsgTypeAdapter.write(this, msg)
                }
                endArray()
            } ?: run {
                nullValue()
            }
            endObject()
        }
    }
}
