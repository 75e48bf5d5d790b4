/*
 * Serializes FeedbackConfig as a JSON object with one string key, feedback_url, and parses it
 * back. read starts from the no-argument FeedbackConfig default and overwrites it only when the
 * key appears. It skips any other key and throws IllegalStateException on an explicit null.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.config5.FeedbackConfig
import java.io.IOException

class FeedbackConfigTypeAdapter(gson: Gson) : TypeAdapter<FeedbackConfig>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, feedbackConfig: FeedbackConfig?) {
        if (feedbackConfig == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("feedback_url")
        writer.value(feedbackConfig.feedbackUrl)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): FeedbackConfig? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // For input {} or {"other": 1}, the returned config keeps the default feedbackUrl
        // unchanged.
        val defaultResult = FeedbackConfig()
        var feedbackUrl = defaultResult.feedbackUrl
        reader.beginObject()
        while (reader.hasNext()) {
            val __key = reader.nextName()
            when (__key) {
                "feedback_url" -> {
                    if (reader.peek() === JsonToken.NULL) {
                        throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.getPath())
                    } else if (reader.peek() === JsonToken.STRING) {
                        feedbackUrl = reader.nextString()
                    } else {
                        // Gson's STRING adapter coerces a non-string value instead of failing, so
                        // true becomes "true" and 10 becomes "10".
                        feedbackUrl = TypeAdapters.STRING.read(reader) as String
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return FeedbackConfig(
            feedbackUrl = feedbackUrl
        )
    }
}
