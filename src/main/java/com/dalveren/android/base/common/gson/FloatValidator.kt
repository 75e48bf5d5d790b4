package com.dalveren.android.base.common.gson

import n9.m

@PublishedApi
internal object FloatValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Identical to DoubleValidator; only the getter differs between them.
        return it.u()
    }
}
