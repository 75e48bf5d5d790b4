/*
 * Converts BenefitOrdersData to and from JSON with a hand-written Gson streaming adapter that uses
 * the keys list, next_id and has_more. Each list element is handed to
 * EntityBenefitOrderTypeAdapter, which is created lazily once per adapter instance. Reading starts
 * from a default-constructed BenefitOrdersData, overwrites only the keys that are present and
 * builds a new instance at the end. Writing visits the three keys in a fixed order.
 */
package com.dalveren.foody.driver.benefit.data

import app.benefit.BenefitOrdersData
import app.benefit.EntityBenefitOrder
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BenefitOrdersDataTypeAdapter(private val gson: Gson) : TypeAdapter<BenefitOrdersData>() {
    /**
     * Built on the first write or read and reused after that; by lazy is synchronized by default,
     * so concurrent first calls still build one instance.
     */
    val entityAdapter: TypeAdapter<EntityBenefitOrder> by lazy {
        EntityBenefitOrderTypeAdapter(gson)
    }

    override fun write(out: JsonWriter, value: BenefitOrdersData?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("list")
        val listValue = value.list
        // A null list is written as JSON null, not as an empty array, so a round trip keeps null
        // and empty apart.
        if (listValue == null) {
            out.nullValue()
        } else {
            out.beginArray()
            for (listItem in listValue) {
                entityAdapter.write(out, listItem)
            }
            out.endArray()
        }
        out.name("next_id")
        val nextIdValue = value.nextId
        if (nextIdValue == null) {
            out.nullValue()
        } else {
            out.value(nextIdValue)
        }
        out.name("has_more")
        val hasMoreValue = value.hasMore
        if (hasMoreValue == null) {
            out.nullValue()
        } else {
            out.value(hasMoreValue)
        }
        out.endObject()
    }

    override fun read(`in`: JsonReader): BenefitOrdersData? {
        // A JSON null for the whole object yields null rather than a default instance.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Start from the default field values and build a new instance at the end
        val defaults = BenefitOrdersData()
        var list: List<EntityBenefitOrder>? = defaults.list
        var nextId: String? = defaults.nextId
        var hasMore: Int? = defaults.hasMore
        `in`.beginObject()
        while (`in`.hasNext()) {
            val name = `in`.nextName()
            when (name) {
                "list" -> {
                    var value: MutableList<EntityBenefitOrder>? = null
                    // The list must be an array or null; any other token, such as a string, throws
                    // IllegalStateException that includes the reader path.
                    if (`in`.peek() != JsonToken.BEGIN_ARRAY) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            throw IllegalStateException("Expected a ${JsonToken.BEGIN_ARRAY} but was ${`in`.peek()} at path ${`in`.getPath()}")
                        }
                    } else {
                        value = ArrayList()
                        `in`.beginArray()
                        while (`in`.hasNext()) {
                            // Each element must be an object, so a null inside the array throws
                            // here instead of adding a null entry.
                            if (`in`.peek() != JsonToken.BEGIN_OBJECT) {
                                throw IllegalStateException("Expected a ${JsonToken.BEGIN_OBJECT} but was ${`in`.peek()} at path ${`in`.getPath()}")
                            }
                            val tempReadingEntityBenefitOrder: EntityBenefitOrder = entityAdapter.read(`in`)
                            value.add(element = tempReadingEntityBenefitOrder)
                        }
                        `in`.endArray()
                    }
                    list = value
                }
                "next_id" -> {
                    var value: String? = null
                    if (`in`.peek() != JsonToken.NULL) {
                        if (`in`.peek() != JsonToken.STRING) {
                            // Non-string tokens go through Gson's STRING adapter, which turns the
                            // number 42 into "42" and true into "true"; an object or an array
                            // throws.
                            value = TypeAdapters.STRING.read(`in`)
                        } else {
                            value = `in`.nextString()
                        }
                    } else {
                        `in`.nextNull()
                        value = null
                    }
                    nextId = value
                }
                "has_more" -> {
                    var value: Int? = null
                    if (`in`.peek() != JsonToken.NULL) {
                        if (`in`.peek() != JsonToken.NUMBER) {
                            // Gson's INTEGER adapter accepts a quoted number, so "1" gives 1; a
                            // non-numeric string throws JsonSyntaxException.
                            value = TypeAdapters.INTEGER.read(`in`) as Int?
                        } else {
                            // nextInt throws NumberFormatException for numbers that are not exact
                            // ints, such as 1.5 or 3000000000.
                            value = `in`.nextInt()
                        }
                    } else {
                        `in`.nextNull()
                        value = null
                    }
                    hasMore = value
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        // A key missing from the JSON keeps its default value, and a repeated key keeps the last
        // value read.
        return BenefitOrdersData(list, nextId, hasMore)
    }
}
