/*
 * Returns the element as a JsonObject, or null when it is an array, a primitive or JsonNull.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonElement
import com.google.gson.JsonObject

@PublishedApi
internal object JsonObjectGetter : (JsonElement) -> JsonObject? {
    override fun invoke(it: JsonElement): JsonObject? {
        return if (it.isJsonObject) it.getAsJsonObject() else null
    }

}
