package com.dalveren.android.base.common.gson

import n9.m

@PublishedApi
internal object JsonObjectValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Typed on m, so it plugs into optPrimitiveValue, not optElement.
        return it.l()
    }
}
