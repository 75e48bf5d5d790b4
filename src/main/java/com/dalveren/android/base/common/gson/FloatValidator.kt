package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object FloatValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Identical to DoubleValidator; only the getter differs between them.
        return it.u()
    }
}
