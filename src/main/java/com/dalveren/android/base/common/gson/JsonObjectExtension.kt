/*
 * Adds chainable setters and type-checked optional getters to Gson's JsonObject. Each opt getter
 * goes through optPrimitiveValue, which reads the key with optElement and keeps the value only if
 * it is a primitive. It then applies a validator and a getter, so any miss gives null, and the
 * non-null getters substitute a default.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Returns the same object so calls chain, and Gson stores a null value as JsonNull, while
 * addStringIfNotNull leaves the key out.
 */
fun JsonObject.addString(key: String, value: String?) =
    apply { addProperty(key, value) }


fun JsonObject.addNumber(key: String, value: Number?) =
    apply { addProperty(key, value) }


fun JsonObject.addBoolean(key: String, value: Boolean?) =
    apply { addProperty(key, value) }


fun JsonObject.addStringIfNotNull(key: String, value: String?) =
    apply { value?.let { addProperty(key, it) } }


fun JsonObject.addNumberIfNotNull(key: String, value: Number?) =
    apply { value?.let { addProperty(key, it) } }

fun JsonObject.optInt(key: String, default: Int = 0): Int {
    return optIntOrNull(key) ?: default
}

fun JsonObject.optIntOrNull(key: String?): Int? {
    return optPrimitiveValue(key, IntValidator, IntGetter)
}

fun JsonObject.optLong(key: String, default: Long = 0): Long {
    return optLongOrNull(key) ?: default
}

fun JsonObject.optLongOrNull(key: String?): Long? {
    return optPrimitiveValue(key, LongValidator, LongGetter)
}

fun JsonObject.optString(key: String, defVal: String = ""): String {
    return optStringOrNull(key) ?: defVal
}

fun JsonObject.optStringOrNull(key: String?): String? {
    return optPrimitiveValue(key, StringValidator, StringGetter)
}

@PublishedApi
internal fun JsonObject.optPrimitive(key: String?): JsonPrimitive? {
    return optElement(key, JsonPrimitiveValidator, JsonPrimitiveGetter)
}

@PublishedApi
internal fun <T> JsonObject.optPrimitiveValue(
    key: String?,
    typeValidator: (JsonPrimitive) -> Boolean,
    valueGetter: (JsonPrimitive) -> T
): T? {
    // For {"n": "5"} with IntValidator the result is null, because the primitive is a string and
    // not a number, so optInt returns 0.
    return optPrimitive(key)?.takeIf(typeValidator)?.let(valueGetter)
}

@PublishedApi
internal fun <T> JsonObject.optElement(
    key: String?,
    typeValidator: (JsonElement) -> Boolean,
    valueGetter: (JsonElement) -> T
): T? {
    // A null or absent key returns null before get is called.
    return if (key != null && has(key)) {
        get(key)
            ?.takeIf(typeValidator)
            ?.let(valueGetter)
    } else null
}
