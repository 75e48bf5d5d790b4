/*
 * Converts a numeric primitive to a Float, so very precise values can lose digits.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object FloatGetter : (JsonPrimitive) -> Float {
    override fun invoke(it: JsonPrimitive): Float {
        return it.getAsFloat()
    }

}
