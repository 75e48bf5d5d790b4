package com.dalveren.foody.driver.contract.model

import api.RejectContractRequest
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import java.io.IOException

/**
 * Maps RejectContractRequest to and from JSON with contract_id and version, both integers.
 */
class FdRejectContractRequestTypeAdapter(gson: Gson) : TypeAdapter<RejectContractRequest>() {
    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): RejectContractRequest? {
        if (reader.F() === JsonToken.NULL) {
            reader.y()
            return null
        }
        // Fields that are absent from the JSON keep the model's default values
        val defaults: RejectContractRequest = RejectContractRequest()
        var contractId = defaults.contractId
        var version = defaults.version
        reader.c()
        while (reader.l()) {
            when (reader.v()) {
                "contract_id" -> contractId = when (reader.F()) {
                    // An explicit JSON null throws with the path rather than keeping the default.
                    // A key seen twice keeps its last value.
                    JsonToken.NUMBER -> reader.t()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                "version" -> version = when (reader.F()) {
                    JsonToken.NUMBER -> reader.t()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                else -> reader.R()
            }
        }
        reader.i()
        // Arguments must follow the constructor's order: contractId, version.
        return RejectContractRequest(contractId, version)
    }

    @Throws(IOException::class)
    override fun write(writer: com.google.gson.stream.JsonWriter, value: RejectContractRequest?) {
        if (value == null) {
            writer.r()
            return
        }
        writer.e()
        // Both keys are always written, under the same names read() matches.
        writer.o("contract_id")
        writer.J(value.contractId)
        writer.o("version")
        writer.J(value.version)
        writer.i()
    }
}
