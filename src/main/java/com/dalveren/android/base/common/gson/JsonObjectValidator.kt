package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object JsonObjectValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Typed on m, so it plugs into optPrimitiveValue, not optElement.
        return it.l()
    }
}
