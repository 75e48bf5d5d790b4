package com.dalveren.foody.driver.contract.model

import api.SignContractReply
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import java.io.IOException

/**
 * Reads and writes SignContractReply under the JSON names reload_interval, reload_times,
 * error_code and error_message; the names must match between write and read.
 */
class FdSignContractReplyTypeAdapter(gson: Gson) : TypeAdapter<SignContractReply?>() {

    @Throws(IOException::class)
    override fun write(writer: com.google.gson.stream.JsonWriter, item: SignContractReply?) {
        // A null reply writes no field names, and read turns a JSON null back into a null reply.
        if (item == null) {
            writer.r()
            return
        }
        writer.e()
        writer.o("reload_interval")
        writer.J(item.reloadInterval.toLong())
        writer.o("reload_times")
        writer.J(item.reloadTimes.toLong())
        writer.o("error_code")
        val __errorCode_type = item.errorCode
        // A null error field still has its key written before the value.
        if (__errorCode_type == null) writer.r() else writer.K(
            __errorCode_type
        )
        writer.o("error_message")
        val __errorMessage_type = item.errorMessage
        if (__errorMessage_type == null) writer.r() else writer.K(
            __errorMessage_type
        )
        writer.i()
    }

    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): SignContractReply? {
        if (reader.F() === JsonToken.NULL) {
            reader.y()
            return null
        }
        // Fields missing from the JSON keep the model's default values
        val _default = SignContractReply()
        var reloadInterval = _default.reloadInterval
        var reloadTimes = _default.reloadTimes
        var errorCode: String? = _default.errorCode
        var errorMessage: String? = _default.errorMessage
        reader.c()
        while (reader.l()) {
            // Keys other than the four known ones are skipped, so extra fields in the JSON do not
            // stop parsing.
            when (reader.v()) {
                "reload_interval" -> {
                    val jsonToken = reader.F()
                    reloadInterval = if (jsonToken === JsonToken.NUMBER) {
                        reader.t()
                    } else {
                        // A JSON null for a count throws instead of keeping the default, unlike
                        // the error fields, which accept null.
                        if (jsonToken === JsonToken.NULL) throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        val this_reloadInterval_result = TypeAdapters.l.read(reader) as Int
                        this_reloadInterval_result
                    }
                }

                "reload_times" -> {
                    val jsonToken = reader.F()
                    reloadTimes = if (jsonToken === JsonToken.NUMBER) {
                        reader.t()
                    } else {
                        if (jsonToken === JsonToken.NULL) throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        val this_reloadTimes_result =
                            TypeAdapters.l.read(reader) as Int
                        this_reloadTimes_result
                    }
                }

                "error_code" -> {
                    val jsonToken = reader.F()
                    // An explicit null replaces the default with null; a missing key keeps the
                    // default.
                    errorCode = if (jsonToken === JsonToken.NULL) {
                        reader.y()
                        null
                    } else {
                        if (jsonToken === JsonToken.STRING) reader.C() else TypeAdapters.A.read(
                            reader
                        )
                    }
                }

                "error_message" -> {
                    val jsonToken = reader.F()
                    errorMessage = if (jsonToken === JsonToken.NULL) {
                        reader.y()
                        null
                    } else {
                        if (jsonToken === JsonToken.STRING) reader.C() else TypeAdapters.A.read(
                            reader
                        )
                    }
                }

                else -> reader.R()
            }
        }
        reader.i()
        // The constructor takes only the two counts, so the error fields are assigned afterwards.
        val _res = SignContractReply(
            reloadInterval,
            reloadTimes
        )
        _res.errorCode = errorCode
        _res.errorMessage = errorMessage
        return _res
    }
}
