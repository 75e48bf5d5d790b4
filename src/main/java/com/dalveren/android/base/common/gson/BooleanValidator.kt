package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object BooleanValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Typed (m) -> Boolean, so it fits optPrimitiveValue's typeValidator.
        return it.s()
    }
}
