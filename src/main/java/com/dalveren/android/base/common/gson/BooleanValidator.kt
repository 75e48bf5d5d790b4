package com.dalveren.android.base.common.gson

import n9.m

@PublishedApi
internal object BooleanValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Typed (m) -> Boolean, so it fits optPrimitiveValue's typeValidator.
        return it.s()
    }
}
