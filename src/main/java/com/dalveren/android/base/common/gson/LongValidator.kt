package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object LongValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Same check as IntValidator; LongGetter alone decides the Long result.
        return it.u()
    }
}
