/*
 * Converts GetContractRequest, which carries only a contract ID, to and from a JSON object with a
 * single contract_id key, using Gson's streaming reader and writer. A JSON null maps to a null
 * request and back, and any other key is skipped on read.
 */
package com.dalveren.foody.driver.contract.model

import api.GetContractRequest
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import java.io.IOException

class FdGetContractRequestTypeAdapter(gson: Gson) : TypeAdapter<GetContractRequest>() {
    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): GetContractRequest? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // An absent field keeps the model's default value
        var contractId = GetContractRequest().contractId
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "contract_id" -> contractId = when (reader.peek()) {
                    // A plain number is read with nextInt, so a value outside the Int range, such
                    // as 3000000000, throws NumberFormatException. A quoted number is parsed by
                    // Gson's INTEGER adapter below.
                    JsonToken.NUMBER -> reader.nextInt()
                    // An explicit null fails with a path such as $.contract_id instead of falling
                    // back to the default.
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return GetContractRequest(contractId)
    }

    @Throws(IOException::class)
    override fun write(writer: com.google.gson.stream.JsonWriter, value: GetContractRequest?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("contract_id")
        writer.value(value.contractId)
        writer.endObject()
    }
}
