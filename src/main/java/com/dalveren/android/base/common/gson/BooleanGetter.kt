package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object BooleanGetter : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Fits optPrimitiveValue's valueGetter, giving T = Boolean there.
        return it.o()
    }

}
