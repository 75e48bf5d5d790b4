/*
 * Converts a TrackingMessage to and from a flat JSON object by hand, pairing its six properties
 * with the keys id, title, message, is_read, create_time and action_url. For a non-null message,
 * write emits all six keys in that order, with an explicit null for an absent create_time or
 * action_url. read accepts the keys in any order and copies each value into a local seeded from a
 * default TrackingMessage. It skips unknown keys and builds a new instance only after the closing
 * brace. A JSON null under id, title, message or is_read raises IllegalStateException, while the
 * two optional keys accept it.
 */
package com.dalveren.foody.driver.ar.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import app.action2.TrackingMessage

@Suppress("NAME_SHADOWING")
class TrackingMsgTypeAdapter(gson: Gson) : TypeAdapter<TrackingMessage>() {
    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, trackingMsg: TrackingMessage?) {
        // A null message is written as a bare JSON null, which read turns back into null.
        if (trackingMsg == null) {
            jsonWriter.nullValue()
            return
        }
        jsonWriter.beginObject()
        jsonWriter.name("id")
        jsonWriter.value(trackingMsg.id)
        jsonWriter.name("title")
        jsonWriter.value(trackingMsg.title)
        jsonWriter.name("message")
        jsonWriter.value(trackingMsg.message)
        // The key is is_read, not the property name, and read matches the same spelling, so a
        // rename must be made in both methods or the value is skipped on read and the default
        // kept.
        jsonWriter.name("is_read")
        jsonWriter.value(trackingMsg.isRead)
        jsonWriter.name("create_time")
        // value returns the writer, so the elvis branch runs only when create_time is null and
        // writes the key with a null instead of dropping it.
        trackingMsg.create_time?.let {
            jsonWriter.value(it)
        } ?: jsonWriter.nullValue()
        jsonWriter.name("action_url")
        trackingMsg.action_url?.let {
            jsonWriter.value(it)
        } ?: jsonWriter.nullValue()
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): TrackingMessage? {
        // peek does not consume, so the null token is taken with nextNull before returning,
        // leaving the reader after it.
        if (jsonReader.peek() === JsonToken.NULL) {
            jsonReader.nextNull()
            return null
        }

        // Start from the values of a default instance
        val defaults = TrackingMessage()
        // A key absent from the input keeps the default's value, and a repeated key overwrites the
        // earlier one, so the last occurrence wins.
        var `id` = defaults.id
        var `title` = defaults.title
        var `message` = defaults.message
        var `isRead` = defaults.isRead
        var createTime = defaults.create_time
        var actionUrl = defaults.action_url


        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val fieldName = jsonReader.nextName()

            // Unknown keys fall to skipValue, which consumes the whole value, nested objects and
            // arrays included, so the next nextName lands on a name.
            when (fieldName) {
                "id" -> {
                    val jsonToken = jsonReader.peek()
                    if (jsonToken === JsonToken.STRING) {
                        `id` = jsonReader.nextString()
                    } else if (jsonToken === JsonToken.NULL) {
                        // peek still reports NULL here because nothing was consumed, so the
                        // message reads like "Expected a STRING but was NULL at path $.id".
                        throw IllegalStateException(
                            "Expected a " + JsonToken.STRING + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        // Gson's string adapter turns a number such as 42 into the text "42" and a
                        // boolean into "true" or "false"; an object or array makes it throw.
                        `id` = `TypeAdapters`.STRING.read(jsonReader) as String
                    }
                }
                "title" -> {
                    val jsonToken = jsonReader.peek()
                    if (jsonToken === JsonToken.STRING) {
                        `title` = jsonReader.nextString()
                    } else if (jsonToken === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.STRING + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        `title` = `TypeAdapters`.STRING.read(jsonReader) as String
                    }
                }
                "message" -> {
                    val jsonToken = jsonReader.peek()
                    if (jsonToken === JsonToken.STRING) {
                        `message` = jsonReader.nextString()
                    } else if (jsonToken === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.STRING + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        `message` = `TypeAdapters`.STRING.read(jsonReader) as String
                    }
                }
                "is_read" -> {
                    val jsonToken = jsonReader.peek()
                    if (jsonToken === JsonToken.BOOLEAN) {
                        `isRead` = jsonReader.nextBoolean()
                    } else if (jsonToken === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.BOOLEAN + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        `isRead` = `TypeAdapters`.BOOLEAN.read(jsonReader) as Boolean
                    }
                }
                "create_time" -> {
                    val jsonToken = jsonReader.peek()
                    if (jsonToken === JsonToken.NUMBER) {
                        // create_time is optional: a JSON null clears it, and the fallback adapter
                        // also takes a quoted number such as "1700".
                        `createTime` = jsonReader.nextLong()
                    } else if (jsonToken === JsonToken.NULL) {
                        jsonReader.nextNull()
                        `createTime` = null
                    } else {
                        `createTime` = `TypeAdapters`.LONG.read(jsonReader) as Long?
                    }
                }
                "action_url" -> {
                    val jsonToken = jsonReader.peek()
                    if (jsonToken === JsonToken.STRING) {
                        `actionUrl` = jsonReader.nextString()
                    } else if (jsonToken === JsonToken.NULL) {
                        jsonReader.nextNull()
                        `actionUrl` = null
                    } else {
                        `actionUrl` = `TypeAdapters`.STRING.read(jsonReader)
                    }
                }
                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()

        return TrackingMessage(
            id = id,
            title = title,
            message = message,
            isRead = isRead,
            create_time = createTime,
            action_url = actionUrl
        )
    }

}
