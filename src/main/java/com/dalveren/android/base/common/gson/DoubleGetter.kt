package com.dalveren.android.base.common.gson

import n9.m

@PublishedApi
internal object DoubleGetter : (m) -> Double {
    override fun invoke(it: m): Double {
        // A stateless object, so one instance is shared by every call.
        return it.p()
    }

}
