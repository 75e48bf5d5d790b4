/*
 * Converts CanceledOrder values to and from a JSON object with three string-or-null keys: "id",
 * "service_type" and "reference_order_id". read walks the object key by key into a scratch
 * instance, then copies its three fields into a new instance that it returns. write always emits
 * all three keys in a fixed order and writes missing values as JSON null.
 */
package com.dalveren.foody.driver.order.push.cancel

import app.cancel.CancelledOrder as CanceledOrder
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class CancelledOrderTypeAdapter(@Suppress("UNUSED_PARAMETER") gson: Gson) : TypeAdapter<CanceledOrder>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): CanceledOrder? {
        // A JSON null yields a null order rather than an object, and the null token must be
        // consumed so the reader moves past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val result = CanceledOrder()
        result.apply {
            reader.beginObject()
            while (reader.hasNext()) {
                // Keys may arrive in any order. An unknown key's value is skipped whole, including
                // any nested content, and a repeated key overwrites the value read earlier.
                when (reader.nextName()) {
                    "id" -> id = if (reader.peek() == JsonToken.STRING) {
                        reader.nextString()
                    } else if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        null
                    } else {
                        // Any token other than a string or null goes to Gson's string adapter,
                        // which returns numbers and booleans as their text, so "id": 42 becomes
                        // "42". An object or array here makes it throw.
                        TypeAdapters.STRING.read(reader)
                    }
                    "service_type" -> serviceType = if (reader.peek() == JsonToken.STRING) {
                        reader.nextString()
                    } else if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        null
                    } else {
                        TypeAdapters.STRING.read(reader)
                    }
                    "reference_order_id" -> referenceOrderId = if (reader.peek() == JsonToken.STRING) {
                        reader.nextString()
                    } else if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        null
                    } else {
                        TypeAdapters.STRING.read(reader)
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        }
        // A field whose key never appeared keeps whatever the no-argument constructor gave the
        // scratch instance, and that value carries into the returned copy.
        val finalObject = CanceledOrder(
            id = result.id,
            serviceType = result.serviceType,
            referenceOrderId = result.referenceOrderId
        )
        return finalObject
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, obj: CanceledOrder?) {
        if (obj == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // Every key is written even when its value is null, as an explicit JSON null. Whether that
        // name and null pair reaches the output depends on the writer's serializeNulls setting.
        writer.name("id")
        if (obj.id == null) {
            writer.nullValue()
        } else {
            writer.value(obj.id)
        }
        writer.name("service_type")
        if (obj.serviceType == null) {
            writer.nullValue()
        } else {
            writer.value(obj.serviceType)
        }
        writer.name("reference_order_id")
        if (obj.referenceOrderId == null) {
            writer.nullValue()
        } else {
            writer.value(obj.referenceOrderId)
        }
        writer.endObject()
    }
}
