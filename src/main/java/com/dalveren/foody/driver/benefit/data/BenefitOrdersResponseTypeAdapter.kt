/*
 * Converts BenefitOrdersResponse to and from JSON with the keys code, msg and data. The data
 * object goes to a lazily created BenefitOrdersDataTypeAdapter, which in turn handles the order
 * list. Reading starts from a default-constructed response, replaces only the keys that appear,
 * skips unknown keys and constructs a new instance at the end. Writing visits the three keys and
 * writes JSON null for null properties.
 */
package com.dalveren.foody.driver.benefit.data

import app.benefit.BenefitOrdersData
import app.benefit.BenefitOrdersResponse
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BenefitOrdersResponseTypeAdapter(private val gson: Gson) : TypeAdapter<BenefitOrdersResponse>() {
    /**
     * Built on first use and reused for every nested data object this adapter reads or writes.
     */
    val dataAdapter: TypeAdapter<BenefitOrdersData> by lazy {
        BenefitOrdersDataTypeAdapter(gson)
    }

    override fun write(out: JsonWriter, value: BenefitOrdersResponse?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("code")
        val codeValue = value.code
        if (codeValue == null) {
            out.nullValue()
        } else {
            out.value(codeValue)
        }
        out.name("msg")
        val msgValue = value.msg
        if (msgValue == null) {
            out.nullValue()
        } else {
            out.value(msgValue)
        }
        out.name("data")
        val dataValue = value.data
        if (dataValue == null) {
            out.nullValue()
        } else {
            dataAdapter.write(out, dataValue)
        }
        out.endObject()
    }

    override fun read(`in`: JsonReader): BenefitOrdersResponse? {
        // A top-level JSON null gives a null response rather than one with default fields.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Start from the default field values and build a new instance at the end
        val defaults = BenefitOrdersResponse()
        var code: Int? = defaults.code
        var msg: String? = defaults.msg
        var data: BenefitOrdersData? = defaults.data
        `in`.beginObject()
        while (`in`.hasNext()) {
            val name = `in`.nextName()
            when (name) {
                "code" -> {
                    var value: Int? = null
                    // A quoted code such as "0" is read through Gson's INTEGER adapter as 0; a
                    // non-numeric string or a boolean throws.
                    if (`in`.peek() != JsonToken.NUMBER) {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            value = null
                        } else {
                            value = TypeAdapters.INTEGER.read(`in`) as Int?
                        }
                    } else {
                        // A code outside the Int range, or one with a fraction, makes nextInt
                        // throw NumberFormatException.
                        value = `in`.nextInt()
                    }
                    code = value
                }
                "msg" -> {
                    var value: String? = null
                    if (`in`.peek() != JsonToken.NULL) {
                        if (`in`.peek() != JsonToken.STRING) {
                            // Non-string scalars are kept as text, so the number 500 becomes
                            // "500".
                            value = TypeAdapters.STRING.read(`in`)
                        } else {
                            value = `in`.nextString()
                        }
                    } else {
                        `in`.nextNull()
                        value = null
                    }
                    msg = value
                }
                "data" -> {
                    var value: BenefitOrdersData? = null
                    if (`in`.peek() != JsonToken.NULL) {
                        // data must be an object or null; an array or a string throws
                        // IllegalStateException that includes the reader path.
                        if (`in`.peek() != JsonToken.BEGIN_OBJECT) {
                            throw IllegalStateException("Expected a ${JsonToken.BEGIN_OBJECT} but was ${`in`.peek()} at path ${`in`.getPath()}")
                        }
                        // The branch above has already consumed a JSON null, so this call always
                        // starts at an object.
                        val readData: BenefitOrdersData? = dataAdapter.read(`in`)
                        value = readData
                    } else {
                        `in`.nextNull()
                        value = null
                    }
                    data = value
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        // The arguments are positional, so their order must match the BenefitOrdersResponse
        // constructor.
        return BenefitOrdersResponse(code, msg, data)
    }
}
