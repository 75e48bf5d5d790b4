/*
 * Converts SppAccountResponse to and from JSON with the keys "code", "msg" and "data", and passes
 * the nested "data" object to SPPAccountDataTypeAdapter. Writing always emits all three keys, with
 * explicit nulls for missing values. Reading fills absent keys from a default SppAccountResponse
 * and skips unknown keys.
 */
package com.dalveren.foody.driver.benefit.data

import app.benefit.SppAccountData
import app.benefit.SppAccountResponse
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class SPPAccountResponseTypeAdapter(private val gson: Gson): TypeAdapter<SppAccountResponse>() {
    companion object {
        private const val CODE_NAME = "code"
        private const val MSG_NAME = "msg"
        private const val DATA_NAME = "data"
    }

    /**
     * Built on first use and then reused for every nested data object.
     */
    private val dataTypeAdapter: TypeAdapter<SppAccountData> by lazy {
        SPPAccountDataTypeAdapter(gson)
    }

    override fun write(out: JsonWriter, value: SppAccountResponse?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name(CODE_NAME)
        value.code?.let(out::value) ?: out.nullValue()
        out.name(MSG_NAME)
        value.msg?.let(out::value) ?: out.nullValue()
        out.name(DATA_NAME)
        // The nested adapter writes its own object, and a null data field becomes a JSON null.
        value.data?.let {
            dataTypeAdapter.write(out, it)
        } ?: out.nullValue()
        out.endObject()
    }

    override fun read(`in`: JsonReader): SppAccountResponse? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        var reading = SppAccountResponse()
        var code = reading.code
        var msg = reading.msg
        var data = reading.data
        `in`.beginObject()
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                // A quoted code such as "7" goes through Gson's Integer adapter, and text that is
                // not an integer fails there with a parse exception.
                CODE_NAME -> code = when (`in`.peek()) {
                    JsonToken.NUMBER -> `in`.nextInt()
                    JsonToken.NULL -> {
                        `in`.nextNull()
                        null
                    }
                    else -> TypeAdapters.INTEGER.read(`in`) as Int?
                }
                // Gson's String adapter turns a boolean into the text "true" or "false", and a
                // number keeps its literal text.
                MSG_NAME -> msg = when (`in`.peek()) {
                    JsonToken.NULL -> {
                        `in`.nextNull()
                        null
                    }
                    JsonToken.STRING -> `in`.nextString()
                    else -> TypeAdapters.STRING.read(`in`)
                }
                // Unlike the other fields, a data value that is neither null nor an object is
                // rejected, so "data": 5 throws an IllegalStateException naming the path $.data.
                DATA_NAME -> data = when (`in`.peek()) {
                    JsonToken.NULL -> {
                        `in`.nextNull()
                        null
                    }
                    JsonToken.BEGIN_OBJECT -> dataTypeAdapter.read(`in`)
                    else -> throw IllegalStateException("Expected a ${JsonToken.BEGIN_OBJECT} but was ${`in`.peek()} at path ${`in`.path}")
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        return SppAccountResponse(code =  code, msg = msg, data = data)
    }
}
