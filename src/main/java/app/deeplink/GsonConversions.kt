package app.deeplink

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.contentToJsonObject
import com.dalveren.android.base.common.gson.parseJsonObject
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.android.base.common.gson.safelyToJsonObjectFromString
import com.google.gson.JsonElement as i_2
import com.google.gson.JsonObject as k_2

/**
 * All helpers share Gsons.gson, so its settings apply to every conversion here.
 */
fun Any.toJsonElementOf(): k_2? = Gsons.gson.safelyToJsonObject(this)

fun String.parseJsonElement(): k_2? = Gsons.gson.safelyToJsonObjectFromString(this)

fun i_2.elementToString(): String? = Gsons.gson.toJson(this)

fun Any.toJson(): String? = Gsons.gson.toJson(this)

/**
 * Unlike the safely-prefixed pair above, these two have non-null return types.
 */
fun Any.toJsonNode(): k_2 = Gsons.gson.contentToJsonObject(this)

fun String.parseJsonNode(): k_2 = Gsons.gson.parseJsonObject(this)
