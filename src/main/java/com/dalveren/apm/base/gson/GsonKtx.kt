/*
 * Receiver-style shortcuts that run the Gson extensions against GsonProvider's shared instances,
 * so each call follows whichever Gson is installed there at that moment.
 */
package com.dalveren.apm.base.gson

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * The reified T is captured in a TypeToken, so generic targets such as List<Foo> keep their
 * element type. Parse errors propagate here, unlike in safelyGsonBean.
 */
inline fun <reified T> String.gsonBean(): T {
    return GsonProvider.def()
        .fromJson(this, object : TypeToken<T>() {}.type)
}

inline fun <reified T> String.safelyGsonBean(): T? {
    return GsonProvider.def().safelyFromJson(this, object : TypeToken<T>() {}.type)
}

inline fun <reified T> JsonElement.gsonBean(): T {
    return GsonProvider.def()
        .fromJson(this, object : TypeToken<T>() {}.type)
}

inline fun <reified T> JsonElement.safelyGsonBean(): T? {
    return GsonProvider.def().safelyFromJson(this, object : TypeToken<T>() {}.type)
}

inline fun <reified T> ByteArray.gsonBean(): T {
    return GsonProvider.def()
        .fromJson(this, object : TypeToken<T>() {}.type)
}

inline fun <reified T> ByteArray.safelyGsonBean(): T? {
    return GsonProvider.def().safelyFromJson(this, object : TypeToken<T>() {}.type)
}

fun Any.toJson(): String {
    return GsonProvider.def().toJson(this)
}

fun JsonElement.toJson(): String {
    return GsonProvider.def().toJson(this)
}

fun Any.toJsonObj(): JsonObject {
    return GsonProvider.def().toJsonObj(this)
}

fun ByteArray.toJsonObj(): JsonObject {
    return GsonProvider.def().toJsonObj(this)
}

fun String.toJsonObj(): JsonObject {
    return GsonProvider.def().toJsonObj(this)
}

/**
 * Uses the separate pretty-printing Gson, so settings installed only through setDef do not apply
 * here.
 */
fun Any.toPrintJson(): String {
    return GsonProvider.prettyPrint().toJson(this)
}

fun Any.safelyToJsonObj(): JsonObject? {
    return GsonProvider.def().safelyToJsonObj(this)
}
