/*
 * Converts RichContent to and from a flat JSON object with the keys image, original_price,
 * promotion_price and discount, handling each field by hand. write emits the keys in a fixed
 * order. read accepts them in any order, skips unknown keys and keeps the value of a no-argument
 * RichContent for each absent key, so the key strings in both methods must match for a round trip.
 */
package com.dalveren.foody.driver.ar.response

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class RichContentTypeAdapter(gson: Gson) : TypeAdapter<RichContent>() {

    override fun write(writer: JsonWriter, value: RichContent?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.beginObject()
            writer.name("image")
            writer.value(value.image)
            writer.name("original_price")
            writer.value(value.original_price)
            writer.name("promotion_price")
            writer.value(value.promotion_price)
            writer.name("discount")
            writer.value(value.discount)
            writer.endObject()
        }
    }

    /**
     * The reader must sit on an object or a null, or beginObject throws. A repeated key lets the
     * later value win, so {"discount":5,"discount":7} yields 7.
     */
    override fun read(reader: JsonReader): RichContent? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val defaultValues = RichContent()
        var image: String = defaultValues.image
        var original_price: Long = defaultValues.original_price
        var promotion_price: Long = defaultValues.promotion_price
        var discount: Long = defaultValues.discount
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "image" -> {
                    when (reader.peek()) {
                        // An explicit null is rejected rather than mapped to the default: "image":
                        // null fails with "Expected a STRING but was NULL at path $.image".
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a STRING but was " + reader.peek() + " at path " + reader.path
                        )
                        // Other tokens go through Gson's STRING adapter, which turns a number or
                        // boolean into its text, so "image": 42 reads as "42".
                        JsonToken.STRING -> {
                            image = reader.nextString()
                        }
                        else -> image = `TypeAdapters`.STRING.read(reader) as String
                    }
                }
                "original_price" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        // nextLong rejects a fraction such as 1.5 with NumberFormatException.
                        // Other tokens go to Gson's LONG adapter, which parses a quoted "15" as
                        // 15. The same rules hold for promotion_price and discount.
                        JsonToken.NUMBER -> {
                            original_price = reader.nextLong()
                        }
                        else -> original_price = `TypeAdapters`.LONG.read(reader) as Long
                    }
                }
                "promotion_price" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            promotion_price = reader.nextLong()
                        }
                        else -> promotion_price = `TypeAdapters`.LONG.read(reader) as Long
                    }
                }
                "discount" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            discount = reader.nextLong()
                        }
                        else -> discount = `TypeAdapters`.LONG.read(reader) as Long
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        return RichContent(image, original_price, promotion_price, discount)
    }
}
