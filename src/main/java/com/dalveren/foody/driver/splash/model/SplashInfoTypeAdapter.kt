/*
 * Converts SplashInfo to and from JSON with Gson's streaming API, one field at a time. read starts
 * from the values of a default SplashInfo, goes through the object's names, reads each of the six
 * known fields with a check on its token type, skips every other name, and then builds a new
 * SplashInfo from the collected values. write turns a null into JSON null and otherwise emits all
 * six fields in a fixed order, so its output can be fed back through read.
 */
package com.dalveren.foody.driver.splash.model

import app.splash.SplashInfo
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class SplashInfoTypeAdapter(gson: Gson) : TypeAdapter<SplashInfo>() {

    override fun read(reader: JsonReader): SplashInfo? {
        // A JSON null yields a null SplashInfo
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // The default instance gives every field its starting value, so a field missing from the
        // JSON keeps its default; for example {"duration": 3} yields default URLs, ranges and flag
        // with duration 3.
        val a1 = SplashInfo()
        var splashResUrl: String = a1.splashResUrl
        var actionUrl: String = a1.actionUrl
        var validRangeStart: Long = a1.validRangeStart
        var validRangeEnd: Long = a1.validRangeEnd
        var showHotRestart: Boolean = a1.showHotRestart
        var duration: Long = a1.duration
        // beginObject throws IllegalStateException when the value is not a JSON object, such as an
        // array or a bare string.
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "splashResUrl" -> {
                        // A STRING token is read directly, while a JSON null is refused because
                        // the field is non-null; any other token goes to Gson's STRING adapter,
                        // which turns a number 42 into "42" and a boolean true into "true".
                        val token = reader.peek()
                        when (token) {
                            JsonToken.STRING -> splashResUrl = reader.nextString()
                            else -> {
                                if (token == JsonToken.NULL) {
                                    throw IllegalStateException(
                                        "Expected a STRING but was " + reader.peek() + " at path " + reader.getPath()
                                    )
                                }
                                splashResUrl = TypeAdapters.STRING.read(reader)
                                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                            }
                        }
                        // The value has already been consumed here, and continue skips the
                        // skipValue at the bottom of the loop, which would otherwise consume the
                        // entry that follows.
                        continue
                    }
                    "actionUrl" -> {
                        val token = reader.peek()
                        when (token) {
                            JsonToken.STRING -> actionUrl = reader.nextString()
                            else -> {
                                if (token == JsonToken.NULL) {
                                    throw IllegalStateException(
                                        "Expected a STRING but was " + reader.peek() + " at path " + reader.getPath()
                                    )
                                }
                                actionUrl = TypeAdapters.STRING.read(reader)
                                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                            }
                        }
                        continue
                    }
                    "validRangeStart" -> {
                        val token = reader.peek()
                        // NUMBER is read with nextLong, which throws NumberFormatException for
                        // 1.5; other tokens go to Gson's LONG adapter, which parses a quoted
                        // "1500" as 1500 and throws JsonSyntaxException for text that isn't a
                        // number.
                        when (token) {
                            JsonToken.NULL -> throw IllegalStateException(
                                "Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath()
                            )
                            JsonToken.NUMBER -> validRangeStart = reader.nextLong()
                            else -> validRangeStart = (TypeAdapters.LONG.read(reader)
                                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")) as Long
                        }
                        continue
                    }
                    "validRangeEnd" -> {
                        val token = reader.peek()
                        when (token) {
                            JsonToken.NULL -> throw IllegalStateException(
                                "Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath()
                            )
                            JsonToken.NUMBER -> validRangeEnd = reader.nextLong()
                            else -> validRangeEnd = (TypeAdapters.LONG.read(reader)
                                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")) as Long
                        }
                        continue
                    }
                    "showHotRestart" -> {
                        // Gson's BOOLEAN adapter parses a STRING token with Boolean.parseBoolean,
                        // so "true" gives true and any other text, such as "yes", gives false.
                        val token = reader.peek()
                        when (token) {
                            JsonToken.NULL -> throw IllegalStateException(
                                "Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.getPath()
                            )
                            JsonToken.BOOLEAN -> showHotRestart = reader.nextBoolean()
                            else -> showHotRestart = TypeAdapters.BOOLEAN.read(reader)
                                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
                        }
                        continue
                    }
                    "duration" -> {
                        // Same token rules as validRangeStart: null is refused, and a number or
                        // numeric string becomes a Long.
                        val token = reader.peek()
                        when (token) {
                            JsonToken.NULL -> throw IllegalStateException(
                                "Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath()
                            )
                            JsonToken.NUMBER -> duration = reader.nextLong()
                            else -> duration = (TypeAdapters.LONG.read(reader)
                                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")) as Long
                        }
                        continue
                    }
                    else -> {}
                }
            }
            // Skip the value of an unknown or missing name
            reader.skipValue()
        }
        // endObject throws unless the loop has consumed every entry, so each branch has to read or
        // skip exactly one value.
        reader.endObject()
        // The arguments are positional, so their order must match the parameter order of
        // SplashInfo's constructor.
        return SplashInfo(
            splashResUrl,
            actionUrl,
            validRangeStart,
            validRangeEnd,
            showHotRestart,
            duration
        )
    }

    /**
     * Every field is written, default values included, in the same order as read's branches.
     */
    override fun write(writer: JsonWriter, value: SplashInfo?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("splashResUrl")
        writer.value(value.splashResUrl)
        writer.name("actionUrl")
        writer.value(value.actionUrl)
        writer.name("validRangeStart")
        writer.value(value.validRangeStart)
        writer.name("validRangeEnd")
        writer.value(value.validRangeEnd)
        writer.name("showHotRestart")
        writer.value(value.showHotRestart)
        writer.name("duration")
        writer.value(value.duration)
        writer.endObject()
    }
}
