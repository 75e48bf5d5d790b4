/*
 * Converts a numeric primitive to a Long for optLongOrNull, truncating any fractional part.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object LongGetter : (JsonPrimitive) -> Long {
    override fun invoke(it: JsonPrimitive): Long {
        return it.getAsLong()
    }

}
