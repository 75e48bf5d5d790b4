/*
 * Maps a TermsConfig to a flat JSON object of three string fields, terms_url, privacy_policy_url
 * and terms_hub_url, and back again. write emits all three in that order. read takes them in any
 * order, ignores unknown keys and keeps the no-arg constructor's value for any key that is absent.
 * The property privatePolicyUrl pairs with the key privacy_policy_url in both directions. A
 * top-level JSON null stands for a null config.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.config5.TermsConfig
import java.io.IOException

class TermsConfigTypeAdapter(gson: Gson) : TypeAdapter<TermsConfig?>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: TermsConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("terms_url")
        writer.value(value.termsUrl)
        writer.name("privacy_policy_url")
        writer.value(value.privatePolicyUrl)
        writer.name("terms_hub_url")
        writer.value(value.termsHubUrl)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): TermsConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // One default instance seeds all three locals, so a partial object such as
        // {"terms_url":"x"} keeps the other two defaults.
        val defaultConfig = TermsConfig()
        var privacyPolicyUrl: String = defaultConfig.privatePolicyUrl
        var termsUrl: String = defaultConfig.termsUrl
        var termsHubUrl: String = defaultConfig.termsHubUrl
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "terms_url" -> termsUrl = when (reader.peek()) {
                    // An explicit null throws instead of falling back to the default. A number or
                    // boolean is read as its text through Gson's STRING adapter, so 5 becomes "5".
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }
                "privacy_policy_url" -> privacyPolicyUrl = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }
                "terms_hub_url" -> termsHubUrl = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Named arguments keep the local privacyPolicyUrl bound to the property privatePolicyUrl
        // despite the different spelling.
        return TermsConfig(
                privatePolicyUrl = privacyPolicyUrl,
                termsUrl = termsUrl,
                termsHubUrl = termsHubUrl
        )
    }
}
