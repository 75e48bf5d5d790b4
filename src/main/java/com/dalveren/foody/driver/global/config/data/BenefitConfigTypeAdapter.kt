/*
 * Maps BenefitConfig's four URL strings to and from a JSON object by hand. Reading starts from a
 * default BenefitConfig, overwrites each field whose key appears, skips unknown keys and throws on
 * an explicit null for a known key. Writing emits all four keys in a fixed order.
 */
package com.dalveren.foody.driver.global.config.data

import app.config5.BenefitConfig
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BenefitConfigTypeAdapter(gson: Gson) : TypeAdapter<BenefitConfig>() {
    override fun read(reader: JsonReader): BenefitConfig? {
        // A JSON null for the whole object returns null instead of the defaults.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // Any URL key missing from the JSON keeps the value from BenefitConfig's no-argument
        // constructor.
        val defaultConfig = BenefitConfig()
        var phoneCreditUrl: String = defaultConfig.phoneCreditUrl
        var dataPlanUrl: String = defaultConfig.dataPlanUrl
        var orderUrlPrefix: String = defaultConfig.orderUrlPrefix
        var pageUrl: String = defaultConfig.pageUrl

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "phone_credit_url" -> {
                    // Non-string tokens go to Gson's String adapter, so 42 becomes "42" and true
                    // becomes "true", while an object or array throws.
                    phoneCreditUrl = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.STRING -> reader.nextString()!!
                        else -> TypeAdapters.STRING.read(reader) as String
                    }
                }

                "data_plan_url" -> {
                    // Each of the remaining URL keys follows the same null, string and fallback
                    // handling as phone_credit_url.
                    dataPlanUrl = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.STRING -> reader.nextString()!!
                        else -> TypeAdapters.STRING.read(reader) as String
                    }
                }

                "order_url_prefix" -> {
                    orderUrlPrefix = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.STRING -> reader.nextString()!!
                        else -> TypeAdapters.STRING.read(reader) as String
                    }
                }

                "page_url" -> {
                    pageUrl = when (reader.peek()) {
                        JsonToken.NULL ->
                            throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${reader.peek()} at path ${reader.path}")
                        JsonToken.STRING -> reader.nextString()!!
                        else -> TypeAdapters.STRING.read(reader) as String
                    }
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Arguments are positional, so this order has to stay in step with BenefitConfig's
        // constructor parameters.
        return BenefitConfig(phoneCreditUrl, dataPlanUrl, orderUrlPrefix, pageUrl)
    }

    override fun write(writer: JsonWriter, `object`: BenefitConfig?) {
        // Null configs are written as JSON null, which read turns back into null.
        if (`object` == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()

        writer.name("phone_credit_url")
        writer.value(`object`.phoneCreditUrl)

        writer.name("data_plan_url")
        writer.value(`object`.dataPlanUrl)

        writer.name("order_url_prefix")
        writer.value(`object`.orderUrlPrefix)

        writer.name("page_url")
        writer.value(`object`.pageUrl)

        // Keys match the ones read accepts, so written output reads back into equal field values.
        writer.endObject()
    }
}
