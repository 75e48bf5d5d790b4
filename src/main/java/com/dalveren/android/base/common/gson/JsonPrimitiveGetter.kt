package com.dalveren.android.base.common.gson

import n9.i_2
import n9.m

@PublishedApi
internal object JsonPrimitiveGetter : (i_2) -> m? {
    override fun invoke(it: i_2): m? {
        // A null result makes optPrimitive, and every opt* reader, return null.
        return it.g()
    }

}
