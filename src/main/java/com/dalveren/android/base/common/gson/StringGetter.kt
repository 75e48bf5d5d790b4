package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object StringGetter : (m) -> String? {
    override fun invoke(it: m): String? {
        // Nullable return, so optString also falls back to defVal on null.
        return it.i()
    }

}
