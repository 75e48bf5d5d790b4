/*
 * Converts ConfirmContractRequest to and from a JSON object with the keys contract_id, version and
 * is_confirmed, using Gson's streaming reader and writer. read starts from a default-constructed
 * model, overwrites values from matching keys, skips unknown keys, and throws on an explicit JSON
 * null for any known key. write emits all three keys in a fixed order. A JSON null maps to a null
 * model, and a null model writes JSON null, in both directions.
 */
package com.dalveren.foody.driver.contract.model

import api.ConfirmContractRequest
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import java.io.IOException

class FdConfirmContractRequestTypeAdapter(gson: Gson) : TypeAdapter<ConfirmContractRequest>() {
    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): ConfirmContractRequest? {
        // The null token is consumed so the reader moves past it, and the caller gets null rather
        // than a default model.
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Fields that are absent from the JSON keep the model's default values
        val defaults: ConfirmContractRequest = ConfirmContractRequest()
        var contractId = defaults.contractId
        var version = defaults.version
        var isConfirmed = defaults.isConfirmed
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and if a key repeats, the later value overwrites the
            // earlier one.
            when (reader.nextName()) {
                "contract_id" -> contractId = when (reader.peek()) {
                    // A plain number is read directly. Other tokens go to Gson's INTEGER adapter
                    // below, which parses a quoted "7" as 7 and throws JsonSyntaxException for
                    // text like "abc".
                    JsonToken.NUMBER -> reader.nextInt()
                    // An explicit null is an error, unlike an absent key, which keeps the default.
                    // Because peek() still returns NULL, the message reads "Expected a NUMBER but
                    // was NULL at path $.contract_id".
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                "version" -> version = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextInt()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                "is_confirmed" -> isConfirmed = when (reader.peek()) {
                    // A string token goes to the BOOLEAN adapter below, which uses
                    // Boolean.parseBoolean: "TRUE" gives true, and any other text, such as "yes",
                    // gives false.
                    JsonToken.BOOLEAN -> reader.nextBoolean()
                    JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Arguments are positional and must follow the constructor's parameter order, not the
        // order in which keys were matched.
        return ConfirmContractRequest(contractId, version, isConfirmed)
    }

    @Throws(IOException::class)
    override fun write(writer: com.google.gson.stream.JsonWriter, value: ConfirmContractRequest?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("contract_id")
        writer.value(value.contractId)
        writer.name("version")
        writer.value(value.version)
        writer.name("is_confirmed")
        writer.value(value.isConfirmed)
        writer.endObject()
    }
}
