package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object IntGetter : (m) -> Int {
    override fun invoke(it: m): Int {
        // optIntOrNull calls b() only after IntValidator has accepted the value.
        return it.b()
    }

}
