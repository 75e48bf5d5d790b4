/*
 * Converts InformationConfig to and from a JSON object holding two URL strings: "information_url"
 * maps to termsUrl and "broken_vehicle_restriction_tips_help_url" maps to
 * brokenVehicleRestrictionTipsUrl. Reading begins from a default-constructed InformationConfig, so
 * absent keys keep their defaults and unknown keys are skipped. An explicit null for either key
 * throws. Writing always emits both keys in a fixed order, and a null config becomes a JSON null.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import app.config5.InformationConfig

class InformationConfigTypeAdapter(gson: Gson) : TypeAdapter<InformationConfig>() {

    override fun read(reader: JsonReader): InformationConfig? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // Keys may come in any order. If a key repeats, the later value overwrites the earlier
        // one.
        val defaultConfig = InformationConfig()
        var termsUrl = defaultConfig.termsUrl
        var brokenVehicleRestrictionTipsUrl =
            defaultConfig.brokenVehicleRestrictionTipsUrl

        reader.run {
            beginObject()
            while (hasNext()) {
                val name = nextName()
                when {
                    name == "information_url" -> {
                        when (peek()) {
                            JsonToken.STRING -> {
                                termsUrl = nextString()
                            }
                            JsonToken.NULL -> {
                                // The null token is not consumed before throwing, so the message
                                // reports NULL and parsing stops instead of using the default.
                                throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${peek()} at path $path")
                            }
                            else -> {
                                // Other tokens go through Gson's STRING adapter, which gives text
                                // for numbers and booleans. For example, 42 becomes "42" and true
                                // becomes "true". An object or array makes it throw.
                                termsUrl = TypeAdapters.STRING.read(reader) as String
                            }
                        }
                    }
                    name == "broken_vehicle_restriction_tips_help_url" -> {
                        when (peek()) {
                            JsonToken.STRING -> {
                                brokenVehicleRestrictionTipsUrl = nextString()
                            }
                            JsonToken.NULL -> {
                                throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${peek()} at path $path")
                            }
                            else -> {
                                // Same coercion as for information_url.
                                brokenVehicleRestrictionTipsUrl =
                                    TypeAdapters.STRING.read(reader) as String
                            }
                        }
                    }
                    else -> {
                        // This consumes the whole value, nested objects included, so the next
                        // hasNext and nextName start at the following key.
                        skipValue()
                    }
                }
            }
            endObject()
        }

        return InformationConfig(
            termsUrl,
            brokenVehicleRestrictionTipsUrl
        )
    }

    override fun write(writer: JsonWriter, value: InformationConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // The keys match the names that read recognises, so a written config reads back to the
        // same two URLs.
        writer.run {
            beginObject()
            name("information_url")
            value(value.termsUrl)
            name("broken_vehicle_restriction_tips_help_url")
            value(value.brokenVehicleRestrictionTipsUrl)
            endObject()
        }
    }
}
