package com.dalveren.android.base.common.gson

import com.google.gson.JsonElement as i_2
import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object JsonPrimitiveGetter : (i_2) -> m? {
    override fun invoke(it: i_2): m? {
        // A null result makes optPrimitive, and every opt* reader, return null.
        return it.g()
    }

}
