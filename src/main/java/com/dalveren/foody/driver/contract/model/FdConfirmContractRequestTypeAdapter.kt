package com.dalveren.foody.driver.contract.model

import api.ConfirmContractRequest
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import java.io.IOException

/**
 * Maps ConfirmContractRequest to and from a JSON object with the keys contract_id, version and
 * is_confirmed.
 */
class FdConfirmContractRequestTypeAdapter(gson: Gson) : TypeAdapter<ConfirmContractRequest>() {
    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): ConfirmContractRequest? {
        if (reader.F() === JsonToken.NULL) {
            reader.y()
            return null
        }
        // Fields that are absent from the JSON keep the model's default values
        val defaults: ConfirmContractRequest = ConfirmContractRequest()
        var contractId = defaults.contractId
        var version = defaults.version
        var isConfirmed = defaults.isConfirmed
        reader.c()
        // A key that appears twice keeps its last value.
        while (reader.l()) {
            when (reader.v()) {
                "contract_id" -> contractId = when (reader.F()) {
                    JsonToken.NUMBER -> reader.t()
                    // An explicit JSON null is rejected with the key's path rather than falling
                    // back to the default; only a missing key keeps it.
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                "version" -> version = when (reader.F()) {
                    JsonToken.NUMBER -> reader.t()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                "is_confirmed" -> isConfirmed = when (reader.F()) {
                    JsonToken.BOOLEAN -> reader.q()
                    JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.e.read(reader) as Boolean
                }
                else -> reader.R()
            }
        }
        reader.i()
        // Arguments must follow the constructor's order: contractId, version, isConfirmed.
        return ConfirmContractRequest(contractId, version, isConfirmed)
    }

    @Throws(IOException::class)
    override fun write(writer: com.google.gson.stream.JsonWriter, value: ConfirmContractRequest?) {
        if (value == null) {
            writer.r()
            return
        }
        writer.e()
        // Every field is written, even one still at its default, under the same keys read()
        // matches.
        writer.o("contract_id")
        writer.J(value.contractId)
        writer.o("version")
        writer.J(value.version)
        writer.o("is_confirmed")
        writer.L(value.isConfirmed)
        writer.i()
    }
}
