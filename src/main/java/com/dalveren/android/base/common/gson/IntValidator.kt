package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object IntValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Accepts what u() accepts; the Int, Long, Float and Double validators share this check.
        return it.u()
    }
}
