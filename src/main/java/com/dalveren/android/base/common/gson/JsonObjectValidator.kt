package com.dalveren.android.base.common.gson

import com.google.gson.JsonElement

@PublishedApi
internal object JsonObjectValidator : (JsonElement) -> Boolean {
    override fun invoke(it: JsonElement): Boolean {
        // Typed on JsonElement, so it plugs into optElement, not optPrimitiveValue.
        return it.isJsonObject()
    }
}
