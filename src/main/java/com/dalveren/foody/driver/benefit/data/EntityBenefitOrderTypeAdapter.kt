/*
 * Converts one EntityBenefitOrder to and from a flat JSON object with ten snake_case keys;
 * BenefitOrdersDataTypeAdapter uses it for each element of the order list. Writing visits all ten
 * keys in a fixed order and writes JSON null for null properties. Reading starts from a
 * default-constructed EntityBenefitOrder and replaces only the keys it finds. It accepts loosely
 * typed values through Gson's built-in scalar adapters, skips unknown keys and builds a new
 * instance from the collected locals.
 */
package com.dalveren.foody.driver.benefit.data

import app.benefit.EntityBenefitOrder
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class EntityBenefitOrderTypeAdapter(gson: Gson) : TypeAdapter<EntityBenefitOrder>() {
    /**
     * Each key is followed by either its value or nullValue(); whether the null pairs stay in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun write(out: JsonWriter, value: EntityBenefitOrder?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("order_id")
        val orderIdValue = value.orderId
        if (orderIdValue == null) {
            out.nullValue()
        } else {
            // orderId is written as a JSON string even when it looks numeric.
            out.value(orderIdValue)
        }
        out.name("item_id")
        val itemIdValue = value.itemId
        if (itemIdValue == null) {
            out.nullValue()
        } else {
            // Int properties are written as JSON numbers, so an itemId of 7 appears as 7, not "7".
            out.value(itemIdValue)
        }
        out.name("item_name")
        val itemNameValue = value.itemName
        if (itemNameValue == null) {
            out.nullValue()
        } else {
            out.value(itemNameValue)
        }
        out.name("category_id")
        val categoryIdValue = value.categoryId
        if (categoryIdValue == null) {
            out.nullValue()
        } else {
            out.value(categoryIdValue)
        }
        out.name("carrier_icon")
        val carrierIconValue = value.carrierIcon
        if (carrierIconValue == null) {
            out.nullValue()
        } else {
            out.value(carrierIconValue)
        }
        out.name("order_status")
        val orderStatusValue = value.orderStatus
        if (orderStatusValue == null) {
            out.nullValue()
        } else {
            out.value(orderStatusValue)
        }
        out.name("order_show_status")
        val orderShowStatusValue = value.orderShowStatus
        if (orderShowStatusValue == null) {
            out.nullValue()
        } else {
            out.value(orderShowStatusValue)
        }
        out.name("phone_number")
        val phoneNumberValue = value.phoneNumber
        if (phoneNumberValue == null) {
            out.nullValue()
        } else {
            out.value(phoneNumberValue)
        }
        out.name("create_time")
        val createTimeValue = value.createTime
        if (createTimeValue == null) {
            out.nullValue()
        } else {
            out.value(createTimeValue)
        }
        out.name("total_amount")
        val totalAmountValue = value.totalAmount
        if (totalAmountValue == null) {
            out.nullValue()
        } else {
            // totalAmount is a Long, so amounts beyond the Int range are written exactly.
            out.value(totalAmountValue)
        }
        out.endObject()
    }

    override fun read(`in`: JsonReader): EntityBenefitOrder? {
        // A JSON null element gives null, but BenefitOrdersDataTypeAdapter calls this only at an
        // object token.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Start from the default field values and build a new instance at the end
        val defaults = EntityBenefitOrder()
        var orderId: String? = defaults.orderId
        var itemId: Int? = defaults.itemId
        var itemName: String? = defaults.itemName
        var categoryId: Int? = defaults.categoryId
        var carrierIcon: String? = defaults.carrierIcon
        var orderStatus: String? = defaults.orderStatus
        var orderShowStatus: String? = defaults.orderShowStatus
        var phoneNumber: String? = defaults.phoneNumber
        var createTime: Int? = defaults.createTime
        // totalAmount is read as a Long while createTime is an Int, so only totalAmount can hold
        // values above 2147483647.
        var totalAmount: Long? = defaults.totalAmount
        `in`.beginObject()
        while (`in`.hasNext()) {
            val name = `in`.nextName()
            // Keys are matched case-sensitively, so a camel-case key such as orderId falls through
            // to skipValue and leaves the default in place.
            when (name) {
                "order_id" -> {
                    var value: String? = null
                    // A numeric order id such as 98765 reaches Gson's STRING adapter and is kept
                    // as "98765"; true becomes "true", and an object or an array throws.
                    if (`in`.peek() != JsonToken.STRING) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            value = TypeAdapters.STRING.read(`in`)
                        }
                    } else {
                        value = `in`.nextString()
                    }
                    orderId = value
                }
                "item_id" -> {
                    var value: Int? = null
                    // Gson's INTEGER adapter parses a quoted id like "12" to 12; a non-numeric
                    // string throws JsonSyntaxException and a boolean throws
                    // IllegalStateException.
                    if (`in`.peek() != JsonToken.NUMBER) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            // Gson's INTEGER adapter is typed as Number but returns an Integer, so
                            // the cast to Int? holds.
                            value = TypeAdapters.INTEGER.read(`in`) as Int?
                        }
                    } else {
                        // nextInt rejects numbers with a fraction or beyond the Int range, such as
                        // 2.5 or 2147483648, with NumberFormatException.
                        value = `in`.nextInt()
                    }
                    itemId = value
                }
                "item_name" -> {
                    var value: String? = null
                    if (`in`.peek() != JsonToken.STRING) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            // Non-string scalars are converted to their text form, the same way as
                            // for order_id.
                            value = TypeAdapters.STRING.read(`in`)
                        }
                    } else {
                        value = `in`.nextString()
                    }
                    itemName = value
                }
                "category_id" -> {
                    var value: Int? = null
                    if (`in`.peek() != JsonToken.NUMBER) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            // Same lenient Int handling as item_id, so "3" becomes 3.
                            value = TypeAdapters.INTEGER.read(`in`) as Int?
                        }
                    } else {
                        value = `in`.nextInt()
                    }
                    categoryId = value
                }
                "carrier_icon" -> {
                    var value: String? = null
                    if (`in`.peek() != JsonToken.STRING) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            // Same string conversion as order_id, so a numeric icon value is kept
                            // as text.
                            value = TypeAdapters.STRING.read(`in`)
                        }
                    } else {
                        value = `in`.nextString()
                    }
                    carrierIcon = value
                }
                "order_status" -> {
                    var value: String? = null
                    if (`in`.peek() != JsonToken.STRING) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            value = TypeAdapters.STRING.read(`in`)
                        }
                    } else {
                        value = `in`.nextString()
                    }
                    orderStatus = value
                }
                "order_show_status" -> {
                    var value: String? = null
                    if (`in`.peek() != JsonToken.STRING) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            // Status values are kept as raw strings, and nothing here checks them
                            // against known statuses.
                            value = TypeAdapters.STRING.read(`in`)
                        }
                    } else {
                        value = `in`.nextString()
                    }
                    orderShowStatus = value
                }
                "phone_number" -> {
                    var value: String? = null
                    if (`in`.peek() != JsonToken.STRING) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            // A phone number sent as a JSON number, such as 81234567, is converted
                            // to the string "81234567".
                            value = TypeAdapters.STRING.read(`in`)
                        }
                    } else {
                        value = `in`.nextString()
                    }
                    phoneNumber = value
                }
                "create_time" -> {
                    var value: Int? = null
                    if (`in`.peek() != JsonToken.NUMBER) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            // A quoted time is accepted through Gson's INTEGER adapter; a value
                            // above 2147483647 throws instead of wrapping around.
                            value = TypeAdapters.INTEGER.read(`in`) as Int?
                        }
                    } else {
                        value = `in`.nextInt()
                    }
                    createTime = value
                }
                "total_amount" -> {
                    var value: Long? = null
                    if (`in`.peek() != JsonToken.NUMBER) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            // Gson's LONG adapter parses a quoted amount like "1500" to 1500L and
                            // returns a Long, so the cast holds.
                            value = TypeAdapters.LONG.read(`in`) as Long?
                        }
                    } else {
                        // nextLong reads the full 64-bit range, so 5000000000 is accepted here,
                        // while an Int field would throw on it.
                        value = `in`.nextLong()
                    }
                    totalAmount = value
                }
                else -> `in`.skipValue()
            }
        }
        // endObject needs the loop to have consumed every key; skipValue makes sure unknown keys
        // are consumed too.
        `in`.endObject()
        // The arguments are positional and six of them are String?, so reordering the constructor
        // or this list would silently swap fields instead of failing to compile.
        return EntityBenefitOrder(
            orderId,
            itemId,
            itemName,
            categoryId,
            carrierIcon,
            orderStatus,
            orderShowStatus,
            phoneNumber,
            createTime,
            totalAmount
        )
    }
}
