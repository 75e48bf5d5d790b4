package com.dalveren.foody.driver.ar.vnbusiness.data

import app.unread.UnReadCountResponse
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes "count"; other keys are skipped, and a JSON null count gives a null unReadCount.
 */
class UnReadCountResponseTypeAdapter(gson: Gson) : TypeAdapter<UnReadCountResponse>() {

    override fun write(out: JsonWriter, value: UnReadCountResponse?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("count")
        out.value(value.unReadCount)
        out.endObject()
    }

    override fun read(reader: JsonReader): UnReadCountResponse? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        var unReadCount: Int? = UnReadCountResponse().unReadCount
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "count" -> unReadCount = when (reader.peek()) {
                    JsonToken.NULL -> {
                        reader.nextNull()
                        null
                    }
                    JsonToken.NUMBER -> reader.nextInt()
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return UnReadCountResponse(unReadCount)
    }
}
