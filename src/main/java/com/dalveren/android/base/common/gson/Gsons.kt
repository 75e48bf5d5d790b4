/*
 * Provides one lazily built default Gson, reachable under several property and function names, and
 * a lenient adapter for primitive and string values. SafeParseAdapter pairs a read lambda and a
 * write lambda with a default, so a JSON null or an unparsable value yields the default instead of
 * an exception. typeSafeGson registers one such adapter each for int, long, boolean, double, float
 * and String, with zero, false or an empty string as the default.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.log3.LogManager as Logger

object Gsons {
    /**
     * Built once on first access; Kotlin's default lazy mode synchronizes that first build across
     * threads.
     */
    private val lazyDefaultGson = lazy { GsonBuilder().create() }

    fun getDefaultGson() : Gson {
        return lazyDefaultGson.value
    }

    /** The spellings callers use for this object and its default Gson. */
    val instance: Gsons get() = this
    val defaultGson: Gson @JvmName("defaultGsonValue") get() = getDefaultGson()
    fun defaultGson(): Gson = getDefaultGson()
    val gson: Gson get() = getDefaultGson()
    val DEFAULT: Gson get() = getDefaultGson()

    /**
     * Falls back to [defVal] when the JSON value is null or cannot be parsed.
     */
    class SafeParseAdapter<T>(
        private val writeVal: (out: JsonWriter, value: T) -> Unit,
        private val readVal: (reader: JsonReader) -> T,
        private val defVal: T
    ) : TypeAdapter<T>() {

        override fun read(reader: JsonReader): T? {
            // A null token is consumed before returning the default so the reader moves past it.
            return if (reader.peek() == JsonToken.NULL) {
                reader.skipValue()
                defVal
            } else {
                try {
                    // A non-numeric string such as "x" is already consumed by nextString, so its
                    // NumberFormatException needs no skip and the default is returned.
                    readVal(reader)
                } catch (e: Throwable) {
                    // A token of the wrong type is left unread, so it is skipped to keep the reader in step.
                    if (e is IllegalStateException) reader.skipValue()
                    Logger.logWarning("Gsons") { "[read] $defVal cause handle error: ${e.message}" }
                    defVal
                }
            }
        }

        // A null value is written as the default, so a null String field is written as "".
        override fun write(out: JsonWriter, value: T?) {
            if (value == null) {
                writeVal(out, defVal)
            } else {
                writeVal(out, value)
            }
        }
    }

    private val typeSafeGson: Gson by lazy {
        GsonBuilder().also {
            it.registerTypeAdapter(Int::class.javaPrimitiveType!!, SafeParseAdapter(
                { out, value ->
                    out.value(value)
                }, {
                    // nextString reads both numbers and quoted numbers, so 12 and "12" both give
                    // 12.
                    it.nextString().toInt()
                }, 0))

            it.registerTypeAdapter(Long::class.javaPrimitiveType!!, SafeParseAdapter(
                { out, value ->
                    out.value(value)
                }, {
                    it.nextString().toLong()
                }, 0L))

            it.registerTypeAdapter(Boolean::class.javaPrimitiveType!!, SafeParseAdapter(
                { out, value ->
                    out.value(value)
                }, {
                    // A quoted "true" is a string token, so this throws IllegalStateException and
                    // the field reads as false.
                    it.nextBoolean()
                }, false))

            it.registerTypeAdapter(Double::class.javaPrimitiveType!!, SafeParseAdapter(
                { out, value ->
                    out.value(value)
                }, {
                    it.nextString().toDouble()
                }, 0.0))

            it.registerTypeAdapter(Float::class.javaPrimitiveType!!, SafeParseAdapter(
                { out, value ->
                    out.value(value)
                }, {
                    it.nextString().toFloat()
                }, 0.0f))

            it.registerTypeAdapter(String::class.java, SafeParseAdapter(
                { out, value ->
                    out.value(value)
                }, {
                    it.nextString()
                }, ""))
        }.create()
    }
}
