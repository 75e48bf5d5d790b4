/*
 * Reads typed values from a JsonObject and adds properties to it. The opt* readers return null
 * when the key is null or missing, when the value is the wrong JSON kind, or when it is a JSON
 * null. The get* readers turn that null into a default. Writers return the same object for
 * chaining: append always writes, appendIfNotNull skips null values, and appendAbsent also skips
 * keys already present.
 */
package com.dalveren.apm.base.gson

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * A key holding a string such as "5" is not a number primitive, so this returns defVal rather than
 * 5.
 */
fun JsonObject.getInt(key: String, defVal: Int = 0): Int {
    return this.optInt(key) ?: defVal
}

fun JsonObject.getLong(key: String, defVal: Long = 0L): Long {
    return this.optLong(key) ?: defVal
}

fun JsonObject.getString(key: String, defVal: String = ""): String {
    return this.optString(key) ?: defVal
}

fun JsonObject.getBoolean(key: String, defVal: Boolean = false): Boolean {
    return this.optBoolean(key) ?: defVal
}

fun JsonObject.getJsonObj(key: String, defVal: JsonObject? = null): JsonObject? {
    return this.optJsonObj(key) ?: defVal
}

fun JsonObject.getJsonArray(key: String, defVal: JsonArray? = null): JsonArray? {
    return this.optJsonArray(key) ?: defVal
}

/**
 * An explicit JSON null passes has() but is a JsonNull, not a primitive, so it yields null just
 * like a missing key.
 */
fun JsonObject.optPrimitive(key: String?): JsonPrimitive? {
    return key?.takeIf { this.has(key) }?.let {
        this.get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
    }
}

fun JsonObject.optBoolean(key: String?): Boolean? {
    return this.optPrimitive(key)?.takeIf { it.isBoolean }?.asBoolean
}

/**
 * Number primitives are narrowed through asInt, so a stored 3.7 yields 3 rather than null. A
 * numeric-looking string still gives null.
 */
fun JsonObject.optInt(key: String?): Int? {
    return this.optPrimitive(key)?.takeIf { it.isNumber }?.asInt
}

fun JsonObject.optLong(key: String?): Long? {
    return this.optPrimitive(key)?.takeIf { it.isNumber }?.asLong
}

/**
 * Only string primitives match. A number or boolean under the key gives null instead of its text.
 */
fun JsonObject.optString(key: String?): String? {
    return this.optPrimitive(key)?.takeIf { it.isString }?.asString
}

fun JsonObject.optJsonObj(key: String?): JsonObject? {
    return key?.takeIf { this.has(key) }?.let {
        this.get(key)?.takeIf { it.isJsonObject }?.asJsonObject
    }
}

fun JsonObject.optJsonArray(key: String?): JsonArray? {
    return key?.takeIf { this.has(key) }?.let {
        this.get(key)?.takeIf { it.isJsonArray }?.asJsonArray
    }
}

/**
 * Unlike optPrimitive, this passes readExt JsonNull, objects and arrays as well, and readExt
 * decides what to return.
 */
fun <T> JsonObject.optElement(key: String?, readExt: (JsonElement) -> T?): T? {
    return key?.takeIf { this.has(key) }?.let {
        this.get(key)?.let { readExt(it) }
    }
}

fun <T> JsonObject.optPrimitive(key: String?, readExt: (JsonPrimitive) -> T?): T? {
    return optPrimitive(key)?.let { readExt(it) }
}

/**
 * addProperty stores a null value as JsonNull, so the key ends up present with an explicit JSON
 * null. An existing key is overwritten.
 */
fun JsonObject.append(key: String, value: Number?): JsonObject {
    return this.apply {
        this.addProperty(key, value)
    }
}

fun JsonObject.append(key: String, value: Boolean?): JsonObject {
    return this.apply {
        this.addProperty(key, value)
    }
}

fun JsonObject.append(key: String, value: Char?): JsonObject {
    return this.apply {
        this.addProperty(key, value)
    }
}

fun JsonObject.append(key: String, value: JsonElement?): JsonObject {
    return this.apply {
        this.add(key, value)
    }
}

fun JsonObject.append(key: String, value: String?): JsonObject {
    return this.apply {
        this.addProperty(key, value)
    }
}

fun JsonObject.appendIfNotNull(key: String, value: Number?): JsonObject {
    return this.apply {
        value?.let {
            this.append(key, value)
        }
    }
}

fun JsonObject.appendIfNotNull(key: String, value: Boolean?): JsonObject {
    return this.apply {
        value?.let {
            this.append(key, value)
        }
    }
}

fun JsonObject.appendIfNotNull(key: String, value: Char?): JsonObject {
    return this.apply {
        value?.let {
            this.append(key, value)
        }
    }
}

fun JsonObject.appendIfNotNull(key: String, value: String?): JsonObject {
    return this.apply {
        value?.let {
            this.append(key, value)
        }
    }
}

fun JsonObject.appendIfNotNull(key: String, value: JsonElement?): JsonObject {
    return this.apply {
        value?.let {
            this.append(key, value)
        }
    }
}

/**
 * A key that already holds a JSON null counts as present and is left unchanged. A missing key with
 * a null value stays missing.
 */
fun JsonObject.appendAbsent(key: String, value: Number?): JsonObject {
    return this.apply {
        if (!this.has(key)) {
            this.appendIfNotNull(key, value)
        }
    }
}

fun JsonObject.appendAbsent(key: String, value: Boolean?): JsonObject {
    return this.apply {
        if (!this.has(key)) {
            this.appendIfNotNull(key, value)
        }
    }
}

fun JsonObject.appendAbsent(key: String, value: Char?): JsonObject {
    return this.apply {
        if (!this.has(key)) {
            this.appendIfNotNull(key, value)
        }
    }
}

fun JsonObject.appendAbsent(key: String, value: JsonElement?): JsonObject {
    return this.apply {
        if (!this.has(key)) {
            this.appendIfNotNull(key, value)
        }
    }
}

fun JsonObject.appendAbsent(key: String, value: String?): JsonObject {
    return this.apply {
        if (!this.has(key)) {
            this.appendIfNotNull(key, value)
        }
    }
}
