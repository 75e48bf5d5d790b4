/*
 * Passes only numeric JSON primitives, so strings and booleans fail before FloatGetter runs.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object FloatValidator : (JsonPrimitive) -> Boolean {
    override fun invoke(it: JsonPrimitive): Boolean {
        return it.isNumber()
    }
}
