/*
 * Gson adapter for one {"type", "interval"} object, applied element by element by
 * [OrderTypeStrategyTypeAdapter]. Writing always emits both keys. Reading starts from the defaults
 * of [OrderTypeIntervalItem], so {} gives type 0 and interval 10. It skips unknown keys and
 * rejects explicit nulls.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken

/**
 * Reads and writes [OrderTypeIntervalItem]; missing fields keep its defaults, explicit JSON nulls are rejected.
 */
class OrderTypeIntervalItemTypeAdapter(gson: Gson) : TypeAdapter<OrderTypeIntervalItem?>() {
    override fun write(writer: com.google.gson.stream.JsonWriter, value: OrderTypeIntervalItem?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // The JSON key is "type" while the property is orderType, matching the @SerializedName on
        // the model.
        writer.name("type")
        writer.value(value.orderType)
        writer.name("interval")
        writer.value(value.interval)
        writer.endObject()
    }

    override fun read(reader: com.google.gson.stream.JsonReader): OrderTypeIntervalItem? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val orderTypeIntervalItemDefaultValue = OrderTypeIntervalItem()
        var type: Int = orderTypeIntervalItemDefaultValue.orderType
        var interval: Long = orderTypeIntervalItemDefaultValue.interval
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "type" -> type = when (reader.peek()) {
                    // nextInt throws NumberFormatException for values that are not whole numbers
                    // within Int range, such as 1.5 or 3000000000; a quoted "3" takes Gson's
                    // INTEGER adapter in the fallback and yields 3.
                    JsonToken.NUMBER -> reader.nextInt()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }

                "interval" -> interval = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.LONG.read(reader) as Long
                }

                else -> reader.skipValue()
            }
        }
        // Closing the object here lets the enclosing array loop in the strategy adapter move on to
        // the next element.
        reader.endObject()
        return OrderTypeIntervalItem(type, interval)
    }
}
