/*
 * Reads and writes a DirectionsResponse as JSON holding only its status field. Reading starts from
 * the status of a default DirectionsResponse, skips every other field, and returns null for a JSON
 * null.
 */
package com.dalveren.foody.driver.global.init.tasks.network.interceptor

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.network4.DirectionsResponse

class DirectionsResponseTypeAdapter(gson: Gson) : TypeAdapter<DirectionsResponse>() {

    override fun read(reader: JsonReader): DirectionsResponse? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // Kept when the object has no status field, so {} yields the default status.
        var status: String = DirectionsResponse().status

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "status" -> when (reader.peek()) {
                    // A JSON null status throws, while other non-string tokens go through Gson's
                    // STRING adapter, so {"status": 5} gives "5".
                    JsonToken.STRING -> status = reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was ${reader.peek()} at path ${reader.getPath()}")
                    else -> status = TypeAdapters.STRING.read(reader) as String
                }
                else -> reader.skipValue()
            }
        }

        reader.endObject()

        return DirectionsResponse(status)
    }

    /**
     * Writes null for a null value, otherwise an object with status alone.
     */
    override fun write(writer: JsonWriter, value: DirectionsResponse?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("status")
        writer.value(value.status)
        writer.endObject()
    }
}
