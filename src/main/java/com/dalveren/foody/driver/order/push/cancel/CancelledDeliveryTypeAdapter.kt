/*
 * A Gson TypeAdapter for CancelledDelivery, imported here as CanceledDelivery, that maps its nine
 * properties to snake_case keys. write puts each property under its key and writes numbers for
 * pickup_seq, cancel_reason and cancel_source. read starts from the defaults of a no-arg instance
 * and overwrites only the keys present in the JSON. It skips unknown keys and coerces mismatched
 * tokens through Gson's built-in STRING and INTEGER adapters. It then builds a new instance from
 * the collected values.
 */
package com.dalveren.foody.driver.order.push.cancel

import app.cancel.CancelledDelivery as CanceledDelivery
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 撤销配送数据的类型适配器
 */
class CancelledDeliveryTypeAdapter(gson: Gson) : TypeAdapter<CanceledDelivery>() {

    /**
     * A null delivery is written as JSON null, not as an empty object.
     */
    override fun write(writer: JsonWriter, value: CanceledDelivery?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // A null property is written with nullValue, and JsonWriter drops both the name and the
        // null when it is not set to serialize nulls, so such keys may be missing from the output.
        writer.beginObject()
        writer.name("id")
        if (value.id == null) {
            writer.nullValue()
        } else {
            writer.value(value.id)
        }
        writer.name("order_id")
        if (value.orderId == null) {
            writer.nullValue()
        } else {
            writer.value(value.orderId)
        }
        writer.name("store_id")
        if (value.storeId == null) {
            writer.nullValue()
        } else {
            writer.value(value.storeId)
        }
        writer.name("pickup_seq")
        if (value.pickupSeq == null) {
            writer.nullValue()
        } else {
            // pickupSeq is written as a JSON number, which matches the Int read at the pickup_seq
            // branch below.
            writer.value(value.pickupSeq)
        }
        writer.name("parking_fee")
        if (value.parkingFee == null) {
            writer.nullValue()
        } else {
            writer.value(value.parkingFee)
        }
        writer.name("service_type")
        if (value.serviceType == null) {
            writer.nullValue()
        } else {
            writer.value(value.serviceType)
        }
        writer.name("express_id")
        if (value.expressId == null) {
            writer.nullValue()
        } else {
            writer.value(value.expressId)
        }
        writer.name("cancel_reason")
        if (value.cancelReason == null) {
            writer.nullValue()
        } else {
            writer.value(value.cancelReason)
        }
        writer.name("cancel_source")
        if (value.cancelSource == null) {
            writer.nullValue()
        } else {
            writer.value(value.cancelSource)
        }
        writer.endObject()
    }

    override fun read(reader: JsonReader): CanceledDelivery? {
        // A top-level JSON null yields a null delivery, and the null token is consumed so the
        // reader stays aligned.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Only used for its default values, so a key missing from the JSON keeps the class default
        // and does not become null.
        val expressObj = CanceledDelivery()
        var id = expressObj.id
        var orderId = expressObj.orderId
        var storeId = expressObj.storeId
        var pickupSeq = expressObj.pickupSeq
        var parkingFee = expressObj.parkingFee
        var serviceType = expressObj.serviceType
        var expressId = expressObj.expressId
        var cancelReason = expressObj.cancelReason
        var cancelSource = expressObj.cancelSource
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "id" -> {
                    // A string token is read directly; any other token goes through Gson's STRING
                    // adapter, which turns a number such as 42 into "42" and true into "true" but
                    // throws on an object or array.
                    id = when (reader.peek()) {
                        JsonToken.NULL -> {
                            // An explicit JSON null replaces the default with null, unlike a
                            // missing key.
                            reader.nextNull()
                            null
                        }

                        JsonToken.STRING -> reader.nextString()
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                "order_id" -> {
                    orderId = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }

                        JsonToken.STRING -> reader.nextString()
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                "store_id" -> {
                    storeId = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }

                        JsonToken.STRING -> reader.nextString()
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                "pickup_seq" -> {
                    // A number token uses nextInt, which throws for a fraction such as 1.5 or a
                    // value outside Int range; other tokens go through Gson's INTEGER adapter,
                    // which accepts a numeric string such as "3" and otherwise throws
                    // JsonSyntaxException.
                    pickupSeq = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }

                        JsonToken.NUMBER -> reader.nextInt()
                        else -> TypeAdapters.INTEGER.read(reader) as Int?
                    }
                }

                "parking_fee" -> {
                    // The fee is kept as text, so a numeric 12.5 in the JSON becomes the string
                    // "12.5".
                    parkingFee = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }

                        JsonToken.STRING -> reader.nextString()
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                "service_type" -> {
                    serviceType = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }

                        JsonToken.STRING -> reader.nextString()
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                "express_id" -> {
                    expressId = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }

                        JsonToken.STRING -> reader.nextString()
                        else -> TypeAdapters.STRING.read(reader)
                    }
                }

                "cancel_reason" -> {
                    // Read with the same Int rules as pickup_seq, so a string "2" gives 2.
                    cancelReason = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }

                        JsonToken.NUMBER -> reader.nextInt()
                        else -> TypeAdapters.INTEGER.read(reader) as Int?
                    }
                }

                "cancel_source" -> {
                    cancelSource = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }

                        JsonToken.NUMBER -> reader.nextInt()
                        else -> TypeAdapters.INTEGER.read(reader) as Int?
                    }
                }

                else -> {
                    // Skips the whole value, nested objects and arrays included, so extra server
                    // fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Later keys overwrite earlier ones, so a key that appears twice keeps its last value.
        return CanceledDelivery(
            id = id,
            orderId = orderId,
            storeId = storeId,
            pickupSeq = pickupSeq,
            parkingFee = parkingFee,
            serviceType = serviceType,
            expressId = expressId,
            cancelReason = cancelReason,
            cancelSource = cancelSource,
        )
    }
}
