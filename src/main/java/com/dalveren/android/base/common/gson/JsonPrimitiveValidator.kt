package com.dalveren.android.base.common.gson

import com.google.gson.JsonElement

@PublishedApi
internal object JsonPrimitiveValidator : (JsonElement) -> Boolean {
    override fun invoke(it: JsonElement): Boolean {
        // Checked on the JsonElement from t(key) before g() is called.
        return it.isJsonPrimitive()
    }
}
