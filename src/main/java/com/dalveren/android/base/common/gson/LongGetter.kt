package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object LongGetter : (m) -> Long {
    override fun invoke(it: m): Long {
        // optLongOrNull calls h() only after LongValidator has accepted the value.
        return it.h()
    }

}
