/*
 * Kotlin extensions that run JSON conversion through the shared Gsons.gson instance.
 * toJsonElementOf and parseJsonElement return nullable objects through the library's safely-named
 * calls, toJsonNode and parseJsonNode return non-null objects, and the remaining two serialize
 * with Gson.toJson.
 */
package app.deeplink

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.contentToJsonObject
import com.dalveren.android.base.common.gson.parseJsonObject
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.android.base.common.gson.safelyToJsonObjectFromString
import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun Any.toJsonElementOf(): JsonObject? = Gsons.gson.safelyToJsonObject(this)

fun String.parseJsonElement(): JsonObject? = Gsons.gson.safelyToJsonObjectFromString(this)

fun JsonElement.elementToString(): String? = Gsons.gson.toJson(this)

fun Any.toJson(): String? = Gsons.gson.toJson(this)

fun Any.toJsonNode(): JsonObject = Gsons.gson.contentToJsonObject(this)

fun String.parseJsonNode(): JsonObject = Gsons.gson.parseJsonObject(this)
