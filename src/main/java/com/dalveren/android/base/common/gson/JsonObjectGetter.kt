package com.dalveren.android.base.common.gson

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

@PublishedApi
internal object JsonObjectGetter : (JsonPrimitive) -> JsonObject? {
    override fun invoke(it: JsonPrimitive): JsonObject? {
        // Nullable return, so a null result reaches the caller as null.
        return if (it.isJsonObject) it.getAsJsonObject() else null
    }

}
