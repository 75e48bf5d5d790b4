package com.dalveren.foody.driver.ar.response

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader as a
import com.google.gson.stream.JsonWriter as b

/**
 * Converts RichContent to and from a JSON object with the keys image, original_price,
 * promotion_price and discount. Read and write must use the same key strings, or values will not
 * survive a round trip.
 */
class RichContentTypeAdapter(gson: Gson) : TypeAdapter<RichContent>() {

    override fun write(writer: b, value: RichContent?) {
        if (value == null) {
            writer.r()
        } else {
            // All four fields are written every time and in this order, even when they equal the
            // defaults.
            writer.e()
            writer.o("image")
            writer.K(value.image)
            writer.o("original_price")
            writer.H(value.original_price)
            writer.o("promotion_price")
            writer.H(value.promotion_price)
            writer.o("discount")
            writer.H(value.discount)
            writer.i()
        }
    }

    override fun read(reader: a): RichContent? {
        if (reader.F() == JsonToken.NULL) {
            reader.y()
            return null
        }
        // Keys missing from the input keep the values of a no-argument RichContent. For example,
        // {"discount": 5} gives discount 5 and the default for every other field.
        val defaultValues = RichContent()
        var image: String = defaultValues.image
        var original_price: Long = defaultValues.original_price
        var promotion_price: Long = defaultValues.promotion_price
        var discount: Long = defaultValues.discount
        reader.c()
        // Keys may come in any order. If a key appears twice, the later value overwrites the
        // earlier one.
        while (reader.l()) {
            when (reader.v()) {
                "image" -> {
                    when (reader.F()) {
                        // An explicit JSON null throws instead of falling back to the default, so
                        // null and absent are handled differently.
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a STRING but was " + reader.F() + " at path " + reader.path
                        )
                        // Any token other than STRING or NULL goes to a fallback adapter. Its
                        // result must cast to String, or the cast throws.
                        JsonToken.STRING -> {
                            image = reader.C()
                        }
                        else -> image = `TypeAdapters`.A.read(reader) as String
                    }
                }
                "original_price" -> {
                    when (reader.F()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        // Tokens other than NUMBER or NULL take the fallback path, whose result
                        // must cast to Long.
                        JsonToken.NUMBER -> {
                            original_price = reader.u()
                        }
                        else -> original_price = `TypeAdapters`.t.read(reader) as Long
                    }
                }
                "promotion_price" -> {
                    when (reader.F()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            promotion_price = reader.u()
                        }
                        else -> promotion_price = `TypeAdapters`.t.read(reader) as Long
                    }
                }
                "discount" -> {
                    when (reader.F()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            discount = reader.u()
                        }
                        else -> discount = `TypeAdapters`.t.read(reader) as Long
                    }
                }
                else -> reader.R()
            }
        }
        reader.i()

        return RichContent(image, original_price, promotion_price, discount)
    }
}
