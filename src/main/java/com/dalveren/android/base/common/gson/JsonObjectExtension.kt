package com.dalveren.android.base.common.gson

import com.google.gson.JsonElement as i_2
import com.google.gson.JsonObject as k_2
import com.google.gson.JsonPrimitive as m

/**
 * apply returns the receiver, so add* calls can be chained.
 */
fun k_2.addString(key: String, value: String?) =
    apply { addProperty(key, value) }


fun k_2.addNumber(key: String, value: Number?) =
    apply { addProperty(key, value) }


fun k_2.addBoolean(key: String, value: Boolean?) =
    apply { addProperty(key, value) }


/**
 * A null value leaves the receiver untouched; the key is not written.
 */
fun k_2.addStringIfNotNull(key: String, value: String?) =
    apply { value?.let { addProperty(key, it) } }


fun k_2.addNumberIfNotNull(key: String, value: Number?) =
    apply { value?.let { addProperty(key, it) } }

/**
 * An absent key and a value failing IntValidator both give default; optIntOrNull tells them apart.
 */
fun k_2.optInt(key: String, default: Int = 0): Int {
    return optIntOrNull(key) ?: default
}

fun k_2.optIntOrNull(key: String?): Int? {
    return optPrimitiveValue(key, IntValidator, IntGetter)
}

fun k_2.optLong(key: String, default: Long = 0): Long {
    return optLongOrNull(key) ?: default
}

fun k_2.optLongOrNull(key: String?): Long? {
    return optPrimitiveValue(key, LongValidator, LongGetter)
}

fun k_2.optString(key: String, defVal: String = ""): String {
    return optStringOrNull(key) ?: defVal
}

fun k_2.optStringOrNull(key: String?): String? {
    return optPrimitiveValue(key, StringValidator, StringGetter)
}

@PublishedApi
internal fun k_2.optPrimitive(key: String?): m? {
    return optElement(key, JsonPrimitiveValidator, JsonPrimitiveGetter)
}

@PublishedApi
internal fun <T> k_2.optPrimitiveValue(
    key: String?,
    typeValidator: (m) -> Boolean,
    valueGetter: (m) -> T
): T? {
    // The getter runs only on values the validator accepted; any failed step yields null.
    return optPrimitive(key)?.takeIf(typeValidator)?.let(valueGetter)
}

@PublishedApi
internal fun <T> k_2.optElement(
    key: String?,
    typeValidator: (i_2) -> Boolean,
    valueGetter: (i_2) -> T
): T? {
    // A null or absent key returns null without calling t.
    return if (key != null && has(key)) {
        get(key)
            ?.takeIf(typeValidator)
            ?.let(valueGetter)
    } else null
}
