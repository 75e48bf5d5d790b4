/*
 * Converts between Gson and raw input: byte arrays are read as UTF-8, strings and arbitrary
 * objects become JsonObject trees through one shared JsonParser, and lists become JsonArray
 * through an explicit element type. Each throwing conversion has a safely* twin that wraps it in
 * runCatching, logs any failure through ApmLog under TAG, and returns null or an empty string. A
 * null input gives that same result without logging. safelyMap applies the same catch-and-log
 * pattern to any receiver and block.
 */
package com.dalveren.apm.base.gson

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dalveren.apm.base.log.ApmLog
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.lang.reflect.Type

/**
 * Every toJsonObj and safelyToJsonObj here uses this parser, so building a tree ignores the
 * receiving Gson's configuration.
 */
@JvmField
val jsonParser = JsonParser()

const val TAG = "GsonExtension"

@Throws(JsonIOException::class, JsonSyntaxException::class)
fun <T> Gson.fromJson(json: ByteArray, classOfT: Class<T>): T {
    // The bytes are decoded as UTF-8, the encoding JSON text is exchanged in, rather than with
    // the platform default charset.
    return fromJson(InputStreamReader(ByteArrayInputStream(json), Charsets.UTF_8), classOfT)
}

@Throws(JsonIOException::class, JsonSyntaxException::class)
fun <T> Gson.fromJson(json: ByteArray, typeOfT: Type): T {
    return fromJson(InputStreamReader(ByteArrayInputStream(json), Charsets.UTF_8), typeOfT)
}

/**
 * Throws on invalid JSON, and also on valid JSON that is not an object, because asJsonObject
 * rejects arrays, primitives and a bare null.
 */
fun Gson.toJsonObj(bs: ByteArray): JsonObject {
    return jsonParser.parse(InputStreamReader(ByteArrayInputStream(bs), Charsets.UTF_8)).asJsonObject
}

fun Gson.toJsonObj(content: String): JsonObject {
    return jsonParser.parse(content).asJsonObject
}

/**
 * The smart-cast type picks the overload, so a String is parsed as JSON text rather than
 * serialized. Anything else is written out by this Gson and then reparsed, so a List becomes a
 * JSON array and asJsonObject throws.
 */
fun Gson.toJsonObj(any: Any): JsonObject {
    return when (any) {
        is ByteArray -> {
            toJsonObj(any)
        }
        is String ->
            toJsonObj(any)
        else ->
            toJsonObj(toJson(any))
    }
}

fun <T> Gson.mapArray(list: List<T>, type: Type): JsonArray {
    return toJsonTree(list, type).asJsonArray
}

/**
 * The anonymous TypeToken subclass keeps the List<Int> type argument that erasure would otherwise
 * drop.
 */
fun Gson.mapIntArray(list: List<Int>): JsonArray {
    return mapArray(list, object : TypeToken<List<Int>>() {}.type)
}

fun Gson.mapLongArray(list: List<Long>): JsonArray {
    return mapArray(list, object : TypeToken<List<Long>>() {}.type)
}

fun Gson.mapStrArray(list: List<String>): JsonArray {
    return mapArray(list, object : TypeToken<List<String>>() {}.type)
}

/**
 * The same for a type named at the call, generic types included.
 */
inline fun <reified T> Gson.safelyFromJson(data: String?): T? =
    safelyFromJson<T>(data, object : TypeToken<T>() {}.type)

/**
 * A null input returns null without logging. Any Throwable from parsing, including a type
 * mismatch, is logged and also becomes null, so callers cannot tell the two cases apart.
 */
fun <T> Gson.safelyFromJson(data: String?, classOfT: Class<T>): T? {
    return runCatching {
        data?.let { fromJson(it, classOfT) }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

fun <T> Gson.safelyFromJson(data: ByteArray?, typeOfT: Type): T? {
    return runCatching {
        data?.let { fromJson<T>(it, typeOfT) }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

fun <T> Gson.safelyFromJson(data: ByteArray?, classOfT: Class<T>): T? {
    return runCatching {
        data?.let { fromJson(it, classOfT) }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

fun <T> Gson.safelyFromJson(data: String?, typeOfT: Type): T? {
    return runCatching {
        data?.let { fromJson<T>(it, typeOfT) }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

fun <T> Gson.safelyFromJson(element: JsonElement?, classOfT: Class<T>): T? {
    return runCatching {
        element?.let { fromJson(it, classOfT) }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

fun <T> Gson.safelyFromJson(element: JsonElement?, type: Type): T? {
    return runCatching {
        element?.let { fromJson<T>(it, type) }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

fun Gson.safelyToJsonObj(bs: ByteArray?): JsonObject? {
    return runCatching {
        bs?.let { jsonParser.parse(InputStreamReader(ByteArrayInputStream(it), Charsets.UTF_8)).asJsonObject }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

fun Gson.safelyToJsonObj(s: String?): JsonObject? {
    return runCatching {
        s?.let { toJsonObj(it) }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

fun Gson.safelyToJsonObj(bs: Any?): JsonObject? {
    return runCatching {
        bs?.let { toJsonObj(it) }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

/**
 * A null element and a failed serialization both give the empty string, never null. The trailing
 * elvis covers the null that let yields for a null element.
 */
fun Gson.safelyToJson(e: JsonElement?): String {
    return runCatching {
        e?.let { toJson(e) }
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        ""
    } ?: ""
}

/**
 * The null check is on the generic receiver, so a null receiver skips the block. Otherwise, a
 * block that returns null and a block that throws both end in null, and the throw is logged first.
 */
inline fun <I, O> I.safelyMap(block: I.() -> O?): O? {
    if (this == null) {
        return null
    }
    return runCatching {
        block()
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    }
}

/**
 * Every null outcome becomes defVal: a null receiver, a null from the block, or a thrown error.
 * For example, "x".safelyMap(0) { toInt() } logs the NumberFormatException and returns 0.
 */
inline fun <I, O> I.safelyMap(defVal: O, block: I.() -> O?): O {
    if (this == null) {
        return defVal
    }
    return runCatching {
        block()
    }.onFailure {
        ApmLog.e(TAG, "[safelyMap] error:", it)
    }.getOrElse {
        null
    } ?: defVal
}
