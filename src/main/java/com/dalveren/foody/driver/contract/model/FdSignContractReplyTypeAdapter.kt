/*
 * Converts a SignContractReply to and from a JSON object with the keys reload_interval,
 * reload_times, error_code and error_message, working directly on Gson's streaming reader and
 * writer. write always emits all four keys and writes absent error strings as null. read starts
 * from the values of a default-constructed reply, so any key missing from the input keeps its
 * default, and it skips keys it does not know. It then builds the result through the two-argument
 * constructor and assigns the two error fields afterwards.
 */
package com.dalveren.foody.driver.contract.model

import api.SignContractReply
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import java.io.IOException

class FdSignContractReplyTypeAdapter(gson: Gson) : TypeAdapter<SignContractReply?>() {

    @Throws(IOException::class)
    override fun write(writer: com.google.gson.stream.JsonWriter, item: SignContractReply?) {
        // A null reply is written as a JSON null, which read turns back into null.
        if (item == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("reload_interval")
        // The ints are widened because JsonWriter.value takes a long, so a reloadInterval of 30 is
        // written as the number 30.
        writer.value(item.reloadInterval.toLong())
        writer.name("reload_times")
        writer.value(item.reloadTimes.toLong())
        writer.name("error_code")
        val __errorCode_type = item.errorCode
        // The error keys are written even when their value is absent, so every written object
        // carries all four keys.
        if (__errorCode_type == null) writer.nullValue() else writer.value(
            __errorCode_type
        )
        writer.name("error_message")
        val __errorMessage_type = item.errorMessage
        if (__errorMessage_type == null) writer.nullValue() else writer.value(
            __errorMessage_type
        )
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): SignContractReply? {
        // A JSON null in place of the object returns null without reading into an object.
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Fields missing from the JSON keep the model's default values
        val _default = SignContractReply()
        var reloadInterval = _default.reloadInterval
        var reloadTimes = _default.reloadTimes
        var errorCode: String? = _default.errorCode
        var errorMessage: String? = _default.errorMessage
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are matched exactly. If a key is repeated, the last value wins, because each
            // match overwrites the local variable.
            when (reader.nextName()) {
                "reload_interval" -> {
                    val jsonToken = reader.peek()
                    reloadInterval = if (jsonToken === JsonToken.NUMBER) {
                        reader.nextInt()
                    } else {
                        // An explicit null for an int field throws instead of keeping the default.
                        // The message reports the peeked NULL token and the reader's path, for
                        // example $.reload_interval.
                        if (jsonToken === JsonToken.NULL) throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        // Other tokens, such as the quoted string "30", go through Gson's INTEGER
                        // adapter, which parses the string and throws if the text is not an
                        // integer.
                        val this_reloadInterval_result = TypeAdapters.INTEGER.read(reader) as Int
                        this_reloadInterval_result
                    }
                }

                "reload_times" -> {
                    val jsonToken = reader.peek()
                    reloadTimes = if (jsonToken === JsonToken.NUMBER) {
                        reader.nextInt()
                    } else {
                        if (jsonToken === JsonToken.NULL) throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        val this_reloadTimes_result =
                            TypeAdapters.INTEGER.read(reader) as Int
                        this_reloadTimes_result
                    }
                }

                "error_code" -> {
                    val jsonToken = reader.peek()
                    errorCode = if (jsonToken === JsonToken.NULL) {
                        reader.nextNull()
                        null
                    } else {
                        // Non-string tokens go through Gson's STRING adapter, which turns a
                        // boolean or a number into its text, so true becomes "true".
                        if (jsonToken === JsonToken.STRING) reader.nextString() else TypeAdapters.STRING.read(
                            reader
                        )
                    }
                }

                "error_message" -> {
                    val jsonToken = reader.peek()
                    errorMessage = if (jsonToken === JsonToken.NULL) {
                        reader.nextNull()
                        null
                    } else {
                        if (jsonToken === JsonToken.STRING) reader.nextString() else TypeAdapters.STRING.read(
                            reader
                        )
                    }
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Only the two ints pass through the constructor. The error fields are mutable properties,
        // so they are set afterwards.
        val _res = SignContractReply(
            reloadInterval,
            reloadTimes
        )
        _res.errorCode = errorCode
        _res.errorMessage = errorMessage
        return _res
    }
}
