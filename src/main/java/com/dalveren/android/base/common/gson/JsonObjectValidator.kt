package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object JsonObjectValidator : (JsonPrimitive) -> Boolean {
    override fun invoke(it: JsonPrimitive): Boolean {
        // Typed on JsonPrimitive, so it plugs into optPrimitiveValue, not optElement.
        return it.isJsonObject()
    }
}
