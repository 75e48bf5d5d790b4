package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object DoubleGetter : (m) -> Double {
    override fun invoke(it: m): Double {
        // A stateless object, so one instance is shared by every call.
        return it.p()
    }

}
