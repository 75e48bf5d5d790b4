/*
 * Converts ApiResponse to and from JSON for Gson, handling only the "response" and "code" fields.
 * Writing always emits both keys: response as a nested object or null, and code as a number.
 * Reading starts from a fresh ApiResponse's values and overwrites whichever of the two keys
 * appear. It skips every other key and builds a new ApiResponse at the end. The nested object goes
 * through the JsonObject adapter from the supplied Gson in both directions.
 */
package com.dalveren.foody.driver.react.module

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import network3.ApiResponse
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class SubmitSupplementInfoResultTypeAdapter(private val gson: Gson) : TypeAdapter<ApiResponse>() {

    /**
     * Resolved from the supplied Gson on first use rather than when the adapter is constructed.
     */
    private val jsonObjectTypeAdapter by lazy { gson.getAdapter(JsonObject::class.java) }

    override fun write(writer: JsonWriter, value: ApiResponse?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("response")
        value.response?.let {
            jsonObjectTypeAdapter.write(writer, it)
        } ?: kotlin.run { writer.nullValue() }

        writer.name("code")
        writer.value(value.code.toLong())

        writer.endObject()
    }

    override fun read(reader: JsonReader): ApiResponse? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // Keys missing from the input keep these default values.
        val defaults = ApiResponse()
        var responseValue: JsonObject? = defaults.response
        var codeValue: Int = defaults.code
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "response" -> {
                    when (reader.peek()) {
                        JsonToken.BEGIN_OBJECT -> responseValue = jsonObjectTypeAdapter.read(reader)
                        JsonToken.NULL -> {
                            reader.nextNull()
                            // An explicit null clears any default response instead of keeping it.
                            responseValue = null
                        }
                        else -> throw IllegalStateException(
                            "Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}"
                        )
                    }
                }
                "code" -> {
                    when (reader.peek()) {
                        // An explicit null code is rejected, while a missing code keeps the
                        // default.
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was ${reader.peek()} at path ${reader.path}"
                        )
                        JsonToken.NUMBER -> codeValue = reader.nextInt()
                        // Other tokens (e.g. numeric strings) go through Gson's integer adapter
                        else -> codeValue = TypeAdapters.INTEGER.read(reader) as Int
                    }
                }
                else -> {
                    // Consumes the whole value, nested objects included, so the next nextName call
                    // lands on a name.
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace so the reader is positioned after this object when returning.
        reader.endObject()

        return ApiResponse().apply {
            response = responseValue
            code = codeValue
        }
    }
}
