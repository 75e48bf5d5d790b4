package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object StringValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Only values where v() holds reach StringGetter in optStringOrNull.
        return it.v()
    }
}
