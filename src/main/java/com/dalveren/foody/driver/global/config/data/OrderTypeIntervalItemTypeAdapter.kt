package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken

/**
 * Reads and writes [OrderTypeIntervalItem]; missing fields keep its defaults, explicit JSON nulls are rejected.
 */
class OrderTypeIntervalItemTypeAdapter(gson: Gson) : TypeAdapter<OrderTypeIntervalItem?>() {
    /**
     * The keys written here must stay identical to those read() matches and to the annotations on
     * OrderTypeIntervalItem.
     */
    override fun write(writer: com.google.gson.stream.JsonWriter, value: OrderTypeIntervalItem?) {
        if (value == null) {
            writer.r()
            return
        }
        writer.e()
        writer.o("type")
        writer.J(value.orderType)
        writer.o("interval")
        writer.H(value.interval)
        writer.i()
    }

    override fun read(reader: com.google.gson.stream.JsonReader): OrderTypeIntervalItem? {
        if (reader.F() == JsonToken.NULL) {
            reader.y()
            return null
        }
        // Absent keys keep the data class defaults, type 0 and interval 10. A repeated key keeps
        // its last value.
        val orderTypeIntervalItemDefaultValue = OrderTypeIntervalItem()
        var type: Int = orderTypeIntervalItemDefaultValue.orderType
        var interval: Long = orderTypeIntervalItemDefaultValue.interval
        reader.c()
        while (reader.l()) {
            when (reader.v()) {
                "type" -> type = when (reader.F()) {
                    // The type is read as an Int and the interval as a Long. NULL throws, and
                    // other tokens must convert to that type.
                    JsonToken.NUMBER -> reader.t()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.l.read(reader) as Int
                }

                "interval" -> interval = when (reader.F()) {
                    JsonToken.NUMBER -> reader.u()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.t.read(reader) as Long
                }

                else -> reader.R()
            }
        }
        reader.i()
        return OrderTypeIntervalItem(type, interval)
    }
}
