/*
 * Adds Gson helpers that turn byte arrays, strings, trees and arbitrary objects into typed values
 * or JsonObject. The throwing variants pass Gson's exceptions through. The "safely" variants go
 * through safelyMap, which turns a null input or any thrown failure into a logged null.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import app.log3.LogManager as Logger
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.lang.reflect.Type

/**
 * The reader is built without a charset, so bytes are decoded with the platform default charset.
 */
@Throws(JsonIOException::class, JsonSyntaxException::class)
fun <T> Gson.fromJsonBytes(json: ByteArray, classOfT: Class<T>): T =
    fromJson(InputStreamReader(ByteArrayInputStream(json)), classOfT)

@Throws(JsonIOException::class, JsonSyntaxException::class)
fun <T> Gson.fromJsonBytesWithType(json: ByteArray, typeOfT: Type): T =
    fromJson(InputStreamReader(ByteArrayInputStream(json)), typeOfT)

fun <T> Gson.safelyFromJsonElement(element: JsonElement?, classOfT: Class<T>): T? =
    safelyMap(element) { fromJson(it, classOfT) }

fun <T> Gson.safelyFromJsonElementWithType(element: JsonElement?, typeOfT: Type): T? =
    safelyMap(element) { fromJson(it, typeOfT) }

fun <T> Gson.safelyFromJsonString(json: String?, classOfT: Class<T>): T? =
    safelyMap(json) { fromJson(it, classOfT) }

fun <T> Gson.safelyFromJsonStringWithType(json: String?, typeOfT: Type): T? =
    safelyMap(json) { fromJson(it, typeOfT) }

/**
 * Applies [block] to a non-null [input]; any failure is logged and yields null.
 */
fun <I, O> safelyMap(input: I?, block: (I) -> O?): O? =
    try {
        // A null input skips block entirely, and a null from block is returned unchanged, so a
        // null result may mean null input, null output or failure.
        input?.let { block(it) }
    } catch (throwable: Throwable) {
        // Every Throwable is caught here, including Errors; only its message is logged.
        Logger.logError("GsonExtension") { "[safelyMap] error: ${throwable.message}" }
        null
    }

fun Gson.safelyToJsonObject(content: Any?): JsonObject? =
    safelyMap(content) { contentToJsonObject(it) }

fun Gson.safelyToJsonObjectFromString(content: String?): JsonObject? =
    safelyMap(content) { parseJsonObject(it) }

/**
 * A String is parsed as JSON text rather than serialized as a string value. Other objects go
 * through toJson and back, so content that serializes to a non-object, such as 5 giving "5", makes
 * asJsonObject throw.
 */
fun Gson.contentToJsonObject(content: Any): JsonObject =
    when (content) {
        is String -> parseJsonObject(content)
        is ByteArray -> parseJsonObjectBytes(content)
        else -> parseJsonObject(this.toJson(content))
    }

fun Gson.parseJsonObject(content: String): JsonObject {
    // This uses the static JsonParser, so the receiver Gson's settings do not affect parsing.
    return JsonParser.parseString(content).asJsonObject
}

fun Gson.parseJsonObjectBytes(content: ByteArray): JsonObject {
    return JsonParser.parseReader(InputStreamReader(ByteArrayInputStream(content))).asJsonObject
}
