/*
 * Converts RejectContractRequest, a contract ID plus an integer version, to and from a JSON object
 * with the keys contract_id and version. read fills both values from a default instance,
 * overwrites them from matching keys in any order, skips other keys, and throws on an explicit
 * null. write emits both keys, with the id first. A JSON null and a null model map to each other.
 */
package com.dalveren.foody.driver.contract.model

import api.RejectContractRequest
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import java.io.IOException

class FdRejectContractRequestTypeAdapter(gson: Gson) : TypeAdapter<RejectContractRequest>() {
    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): RejectContractRequest? {
        // The null token is consumed, and null is returned instead of a default request.
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Fields that are absent from the JSON keep the model's default values
        val defaults: RejectContractRequest = RejectContractRequest()
        var contractId = defaults.contractId
        var version = defaults.version
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the second value wins because each match simply reassigns
            // the local.
            when (reader.nextName()) {
                "contract_id" -> contractId = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextInt()
                    // An explicit null is an error, while a missing contract_id keeps the default.
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                "version" -> version = when (reader.peek()) {
                    // The version is read the same way as contract_id: 3 is read directly, "3" is
                    // parsed by the INTEGER adapter, and 3.5 is rejected by nextInt.
                    JsonToken.NUMBER -> reader.nextInt()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // The constructor takes the ID first and the version second, so the arguments must stay in
        // that order.
        return RejectContractRequest(contractId, version)
    }

    @Throws(IOException::class)
    override fun write(writer: com.google.gson.stream.JsonWriter, value: RejectContractRequest?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("contract_id")
        writer.value(value.contractId)
        writer.name("version")
        writer.value(value.version)
        writer.endObject()
    }
}
