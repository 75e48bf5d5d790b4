/*
 * Casts an element to JsonPrimitive, so JsonPrimitiveValidator runs first because Gson throws on
 * non-primitives.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

@PublishedApi
internal object JsonPrimitiveGetter : (JsonElement) -> JsonPrimitive? {
    override fun invoke(it: JsonElement): JsonPrimitive? {
        return it.getAsJsonPrimitive()
    }

}
