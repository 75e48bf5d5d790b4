package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken

/**
 * Reads and writes [OrderTypeStrategy]; a missing interval list keeps the default one, explicit JSON nulls are rejected.
 */
class OrderTypeStrategyTypeAdapter(private val gson: Gson) : TypeAdapter<OrderTypeStrategy?>() {
    /**
     * Built on first use, so a null strategy, written or read, never creates the item adapter.
     */
    private val itemAdapterLazy = lazy {
        OrderTypeIntervalItemTypeAdapter(gson)
    }
    val itemAdapter: TypeAdapter<OrderTypeIntervalItem?> by itemAdapterLazy

    override fun write(writer: com.google.gson.stream.JsonWriter, value: OrderTypeStrategy?) {
        if (value == null) {
            writer.r()
            return
        }
        writer.e()
        writer.o("interval_list")
        val items = value.intervalList
        writer.d()
        // Items are written in list order, which read() keeps when filling its list.
        for (item in items) {
            itemAdapter.write(writer, item)
        }
        writer.h()
        writer.i()
    }

    override fun read(reader: com.google.gson.stream.JsonReader): OrderTypeStrategy? {
        if (reader.F() == JsonToken.NULL) {
            reader.y()
            return null
        }

        // An absent interval_list keeps the ten default entries.
        var intervalList: List<OrderTypeIntervalItem> = OrderTypeStrategy().intervalList

        reader.c()
        while (reader.l()) {
            when (reader.v()) {
                "interval_list" -> {
                    when (reader.F()) {
                        JsonToken.BEGIN_ARRAY -> {
                            val readItems = mutableListOf<OrderTypeIntervalItem>()
                            // Assigned before any item is added, so any array, even an empty one,
                            // replaces the defaults. It is not merged with them per type.
                            intervalList = readItems
                            reader.a()
                            while (reader.l()) {
                                // Array elements must be objects. A null element throws here
                                // instead of reaching the item adapter.
                                val item = if (reader.F() == JsonToken.BEGIN_OBJECT) itemAdapter.read(reader)!! else throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.F() + " at path " + reader.path)
                                readItems.add(item)
                            }
                            reader.h()
                        }
                        else -> throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.F() + " at path " + reader.path)
                    }
                }

                else -> reader.R()
            }
        }
        reader.i()
        return OrderTypeStrategy(intervalList)
    }
}
