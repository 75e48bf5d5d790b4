/*
 * Converts a numeric primitive to an Int and drops the fraction, so 3.7 becomes 3.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object IntGetter : (JsonPrimitive) -> Int {
    override fun invoke(it: JsonPrimitive): Int {
        return it.getAsInt()
    }

}
