/*
 * Serializes Contract as a JSON object with the integer keys contract_id, contract_type and
 * contract_status, reading and writing tokens directly through Gson's streaming API. read starts
 * from a default Contract so that missing keys keep their defaults, skips unknown keys, throws on
 * an explicit JSON null for a known key, and accepts quoted numbers through Gson's INTEGER
 * adapter. write always emits the three keys in the order id, type, status.
 */
package com.dalveren.foody.driver.contract.model

import api.Contract
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import java.io.IOException

class FdContractTypeAdapter(gson: Gson) : TypeAdapter<Contract>() {
    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): Contract? {
        // A JSON null yields a null Contract, and the token is consumed so the parent reader can
        // continue.
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Fields that are absent from the JSON keep the model's default values
        val defaults: Contract = Contract()
        var contractId = defaults.contractId
        var contractType = defaults.contractType
        var contractStatus = defaults.contractStatus
        reader.beginObject()
        while (reader.hasNext()) {
            // The order of these branches differs from the constructor's argument order, so
            // reordering the branches changes nothing, but the constructor call must stay in id,
            // type, status order.
            when (reader.nextName()) {
                "contract_status" -> contractStatus = when (reader.peek()) {
                    // A number token such as 2 is read directly, and 2.5 makes nextInt throw
                    // NumberFormatException. A quoted "2" goes to the INTEGER adapter below.
                    JsonToken.NUMBER -> reader.nextInt()
                    // An explicit null fails here instead of keeping the default that an absent
                    // key would keep.
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                "contract_type" -> contractType = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextInt()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                "contract_id" -> contractId = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextInt()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Arguments are positional, so swapping contractType and contractStatus would still
        // compile but would silently exchange the two values.
        return Contract(contractId, contractType, contractStatus)
    }

    @Throws(IOException::class)
    override fun write(writer: com.google.gson.stream.JsonWriter, value: Contract?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("contract_id")
        writer.value(value.contractId)
        writer.name("contract_type")
        writer.value(value.contractType)
        writer.name("contract_status")
        writer.value(value.contractStatus)
        writer.endObject()
    }
}
