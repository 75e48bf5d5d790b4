package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object FloatGetter : (m) -> Float {
    override fun invoke(it: m): Float {
        // Conversion goes through q(), not p() as in DoubleGetter.
        return it.q()
    }

}
