package com.dalveren.foody.driver.react.module

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import network3.ApiResponse
import com.google.gson.JsonObject as k_2
import com.google.gson.stream.JsonReader as a
import com.google.gson.stream.JsonWriter as b

class SubmitSupplementInfoResultTypeAdapter(private val gson: Gson) : TypeAdapter<ApiResponse>() {

    private val jsonObjectTypeAdapter by lazy { gson.getAdapter(k_2::class.java) }

    override fun write(writer: b, value: ApiResponse?) {
        if (value == null) {
            writer.r()
            return
        }

        writer.e()
        writer.o("response")
        value.response?.let {
            jsonObjectTypeAdapter.write(writer, it)
        } ?: kotlin.run { writer.r() }

        writer.o("code")
        writer.J(value.code.toLong())

        writer.i()
    }

    override fun read(reader: a): ApiResponse? {
        if (reader.F() == JsonToken.NULL) {
            reader.y()
            return null
        }

        // Fields absent from the JSON keep the values of a fresh ApiResponse, so a body without
        // "code" still yields the default code.
        val defaults = ApiResponse()
        var responseValue: k_2? = defaults.response
        var codeValue: Int = defaults.code
        reader.c()

        while (reader.l()) {
            when (reader.v()) {
                "response" -> {
                    when (reader.F()) {
                        // Only an object or null is accepted for "response"; any other token
                        // throws with the JSON path.
                        JsonToken.BEGIN_OBJECT -> responseValue = jsonObjectTypeAdapter.read(reader)
                        JsonToken.NULL -> {
                            reader.y()
                            responseValue = null
                        }
                        else -> throw IllegalStateException(
                            "Expected a BEGIN_OBJECT but was ${reader.F()} at path ${reader.path}"
                        )
                    }
                }
                "code" -> {
                    when (reader.F()) {
                        // An explicit null code is rejected rather than defaulted, unlike
                        // "response", which may be null.
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was ${reader.F()} at path ${reader.path}"
                        )
                        JsonToken.NUMBER -> codeValue = reader.t()
                        // Other tokens (e.g. numeric strings) go through Gson's integer adapter
                        else -> codeValue = TypeAdapters.l.read(reader) as Int
                    }
                }
                else -> {
                    // Keys other than "response" and "code" do not throw here.
                    reader.R()
                }
            }
        }

        reader.i()

        // Built after the whole object is read, so a repeated key keeps its last value.
        return ApiResponse().apply {
            response = responseValue
            code = codeValue
        }
    }
}
