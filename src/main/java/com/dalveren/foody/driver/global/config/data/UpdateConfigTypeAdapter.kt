/*
 * Reads and writes UpdateConfig as a flat JSON object through Gson's streaming API, using the same
 * three key names in both directions. write emits every field, so its output reads back into an
 * equal object. read copies the defaults first and overwrites only the fields whose keys appear,
 * skipping anything else. A JSON null for the whole value maps to a null UpdateConfig, but a null
 * inside the object fails, because none of the fields is nullable.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class UpdateConfigTypeAdapter(gson: Gson) : TypeAdapter<UpdateConfig>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: UpdateConfig?) {
        if (value == null) {
            out.nullValue()
            return
        }
        // Keys are written in a fixed order (forceUpdate, newVersion, updateMessage), but read
        // does not depend on that order.
        out.beginObject()
        out.name("forceUpdate")
        out.value(value.forceUpdate)
        out.name("newVersion")
        out.value(value.newVersion)
        out.name("updateMessage")
        out.value(value.updateMessage)
        out.endObject()
    }

    @Throws(IOException::class)
    @Suppress("NAME_SHADOWING", "KotlinConstantConditions")
    override fun read(`in`: JsonReader): UpdateConfig? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Starting from a default instance makes every key optional: the input {} yields
        // forceUpdate false with an empty newVersion and updateMessage.
        val default = UpdateConfig()
        var forceUpdate = default.forceUpdate
        var newVersion = default.newVersion
        var updateMessage = default.updateMessage

        `in`.beginObject()
        while (`in`.hasNext()) {
            // Keys are matched exactly, including case, so "ForceUpdate" falls through to
            // skipValue and the default is kept.
            when (`in`.nextName()) {
                "forceUpdate" -> {
                    when (`in`.peek()) {
                        JsonToken.BOOLEAN -> {
                            val tmpForceUpdate = `in`.nextBoolean()
                            forceUpdate = tmpForceUpdate
                        }
                        JsonToken.NULL -> {
                            // JSON null is rejected here just as it is for newVersion and
                            // updateMessage below.
                            throw IllegalStateException("Expected a BOOLEAN but was ${`in`.peek()} at path ${`in`.path}")
                        }
                        else -> {
                            // A quoted flag goes through Gson's Boolean adapter: "true" in any
                            // letter case gives true, and any other text gives false.
                            val tmpForceUpdate = TypeAdapters.BOOLEAN.read(`in`) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
                            forceUpdate = tmpForceUpdate
                        }
                    }
                }
                "newVersion" -> {
                    when (`in`.peek()) {
                        JsonToken.STRING -> {
                            val tmpNewVersion = `in`.nextString()
                            newVersion = tmpNewVersion
                        }
                        JsonToken.NULL -> {
                            throw IllegalStateException("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                        }
                        else -> {
                            // A numeric newVersion such as 2.5 is read as its text "2.5", so the
                            // version string keeps the number's literal form.
                            val tmpNewVersion = TypeAdapters.STRING.read(`in`) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                            newVersion = tmpNewVersion
                        }
                    }
                }
                "updateMessage" -> {
                    when (`in`.peek()) {
                        JsonToken.STRING -> {
                            val tmpUpdateMessage = `in`.nextString()
                            updateMessage = tmpUpdateMessage
                        }
                        JsonToken.NULL -> {
                            throw IllegalStateException("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                        }
                        else -> {
                            val tmpUpdateMessage = TypeAdapters.STRING.read(`in`) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                            updateMessage = tmpUpdateMessage
                        }
                    }
                }
                else -> `in`.skipValue()
            }
        }
        // endObject consumes the closing brace, which leaves the reader positioned after this
        // object for the enclosing parse.
        `in`.endObject()

        return UpdateConfig(
                forceUpdate = forceUpdate,
                newVersion = newVersion,
                updateMessage = updateMessage
        )
    }
}
