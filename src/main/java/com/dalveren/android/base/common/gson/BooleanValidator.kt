package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object BooleanValidator : (JsonPrimitive) -> Boolean {
    override fun invoke(it: JsonPrimitive): Boolean {
        // Typed (JsonPrimitive) -> Boolean, so it fits optPrimitiveValue's typeValidator.
        return it.isBoolean()
    }
}
