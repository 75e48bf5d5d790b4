/*
 * Gson adapter for an object whose only known key, interval_list, holds an array of interval
 * items. In both directions each element is handled by an [OrderTypeIntervalItemTypeAdapter],
 * which is built on first use and then reused. Reading falls back to the default list from
 * [OrderTypeStrategy] only when the key is absent.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken

/**
 * Reads and writes [OrderTypeStrategy]; a missing interval list keeps the default one, explicit JSON nulls are rejected.
 */
class OrderTypeStrategyTypeAdapter(private val gson: Gson) : TypeAdapter<OrderTypeStrategy?>() {
    private val itemAdapterLazy = lazy {
        OrderTypeIntervalItemTypeAdapter(gson)
    }
    val itemAdapter: TypeAdapter<OrderTypeIntervalItem?> by itemAdapterLazy

    override fun write(writer: com.google.gson.stream.JsonWriter, value: OrderTypeStrategy?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("interval_list")
        val items = value.intervalList
        writer.beginArray()
        for (item in items) {
            itemAdapter.write(writer, item)
        }
        writer.endArray()
        writer.endObject()
    }

    override fun read(reader: com.google.gson.stream.JsonReader): OrderTypeStrategy? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // A present list replaces the default entirely, so "interval_list": [] yields an empty
        // list, not the ten defaults; a repeated key keeps its last array.
        var intervalList: List<OrderTypeIntervalItem> = OrderTypeStrategy().intervalList

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "interval_list" -> {
                    // Any value other than an array, including null, throws instead of keeping the
                    // default list.
                    when (reader.peek()) {
                        JsonToken.BEGIN_ARRAY -> {
                            val readItems = mutableListOf<OrderTypeIntervalItem>()
                            intervalList = readItems
                            reader.beginArray()
                            while (reader.hasNext()) {
                                // Each element must be an object, so a null or number element
                                // throws; an object token never reads back as null, so the
                                // non-null assertion holds.
                                val item = if (reader.peek() == JsonToken.BEGIN_OBJECT) itemAdapter.read(reader)!! else throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.path)
                                readItems.add(item)
                            }
                            reader.endArray()
                        }
                        else -> throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.path)
                    }
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return OrderTypeStrategy(intervalList)
    }
}
