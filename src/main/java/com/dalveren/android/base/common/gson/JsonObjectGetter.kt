package com.dalveren.android.base.common.gson

import n9.k_2
import n9.m

@PublishedApi
internal object JsonObjectGetter : (m) -> k_2? {
    override fun invoke(it: m): k_2? {
        // Nullable return, so a null result reaches the caller as null.
        return it.f()
    }

}
