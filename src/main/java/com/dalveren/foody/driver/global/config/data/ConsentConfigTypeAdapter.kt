/*
 * Converts ConsentConfig to and from a JSON object with six snake_case keys, two booleans and four
 * strings, by streaming through JsonReader and JsonWriter. write emits every key in a fixed order.
 * read accepts the keys in any order, starts each field from the no-argument ConsentConfig
 * defaults, overwrites only the keys that are present and builds a new instance at the end.
 * Unknown keys are skipped, and an explicit JSON null for any known key stops the read.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.config5.ConsentConfig
import java.io.IOException

/**
 * The key strings in write and read are the only link between the JSON and the ConsentConfig
 * properties, so a key renamed in one method must be renamed in the other, or a round trip loses
 * that value.
 */
class ConsentConfigTypeAdapter(gson: Gson) : TypeAdapter<ConsentConfig>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, consentConfig: ConsentConfig?) {
        // A null config is written as JSON null, and read turns that back into null.
        if (consentConfig == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("consent_spx_enable")
        writer.value(consentConfig.consentSpxEnable)
        writer.name("consent_food")
        writer.value(consentConfig.consentFood)
        writer.name("consent_privacy_policy")
        writer.value(consentConfig.consentPrivacyPolicy)
        writer.name("consent_spx")
        writer.value(consentConfig.consentSpx)
        writer.name("consent_same_day_required")
        writer.value(consentConfig.consentSameDayRequired)
        writer.name("consent_same_day")
        writer.value(consentConfig.consentSameDay)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): ConsentConfig? {
        // The top-level null is consumed before returning, so the reader is left past it for the
        // caller.
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Absent keys keep these defaults; for example, an object with only consent_food yields
        // that string plus the default values of the other five fields.
        val defaultResult = ConsentConfig()
        var isConsentSpxEnable = defaultResult.consentSpxEnable
        var consentFood = defaultResult.consentFood
        var consentPrivacyPolicy = defaultResult.consentPrivacyPolicy
        var consentSpx = defaultResult.consentSpx
        var isConsentSameDayRequired = defaultResult.consentSameDayRequired
        var consentSameDay = defaultResult.consentSameDay
        reader.beginObject()
        // Each pass consumes one name and exactly one value, so every branch must move the reader
        // past its value; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            val __key = reader.nextName()
            when (__key) {
                "consent_spx_enable" -> {
                    // Null is rejected rather than defaulted, with an IllegalStateException naming
                    // the path, such as $.consent_spx_enable.
                    if (reader.peek() === JsonToken.NULL) {
                        throw IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.getPath())
                    } else if (reader.peek() === JsonToken.BOOLEAN) {
                        isConsentSpxEnable = reader.nextBoolean()
                    } else {
                        // Gson's BOOLEAN adapter parses a string token with Boolean.parseBoolean,
                        // so "true" becomes true and "yes" becomes false; a number or object still
                        // throws.
                        isConsentSpxEnable =
                            TypeAdapters.BOOLEAN.read(reader) as Boolean
                    }
                }
                "consent_food" -> {
                    if (reader.peek() === JsonToken.NULL) {
                        throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.getPath())
                    } else if (reader.peek() === JsonToken.STRING) {
                        consentFood = reader.nextString()
                    } else {
                        // Gson's STRING adapter turns a boolean token into its text and a number
                        // into its literal, so true becomes "true" and 5 becomes "5"; arrays and
                        // objects throw.
                        consentFood = TypeAdapters.STRING.read(reader) as String
                    }
                }
                "consent_privacy_policy" -> {
                    if (reader.peek() === JsonToken.NULL) {
                        throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.getPath())
                    } else if (reader.peek() === JsonToken.STRING) {
                        consentPrivacyPolicy = reader.nextString()
                    } else {
                        consentPrivacyPolicy = TypeAdapters.STRING.read(reader) as String
                    }
                }
                "consent_spx" -> {
                    if (reader.peek() === JsonToken.NULL) {
                        throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.getPath())
                    } else if (reader.peek() === JsonToken.STRING) {
                        consentSpx = reader.nextString()
                    } else {
                        consentSpx = TypeAdapters.STRING.read(reader) as String
                    }
                }
                "consent_same_day_required" -> {
                    if (reader.peek() === JsonToken.NULL) {
                        throw IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.getPath())
                    } else if (reader.peek() === JsonToken.BOOLEAN) {
                        isConsentSameDayRequired = reader.nextBoolean()
                    } else {
                        isConsentSameDayRequired =
                            TypeAdapters.BOOLEAN.read(reader) as Boolean
                    }
                }
                "consent_same_day" -> {
                    if (reader.peek() === JsonToken.NULL) {
                        throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.getPath())
                    } else if (reader.peek() === JsonToken.STRING) {
                        consentSameDay = reader.nextString()
                    } else {
                        consentSameDay = TypeAdapters.STRING.read(reader) as String
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must match the ConsentConfig constructor's
        // parameter order.
        return ConsentConfig(
            isConsentSpxEnable,
            consentFood,
            consentPrivacyPolicy,
            consentSpx,
            isConsentSameDayRequired,
            consentSameDay
        )
    }
}
