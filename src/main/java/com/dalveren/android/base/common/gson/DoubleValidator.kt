package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object DoubleValidator : (m) -> Boolean {
    override fun invoke(it: m): Boolean {
        // Same u() check as the Int, Long and Float validators.
        return it.u()
    }
}
