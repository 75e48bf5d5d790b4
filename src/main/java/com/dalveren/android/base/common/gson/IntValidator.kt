/*
 * Accepts any numeric primitive, including fractions, which IntGetter then truncates toward zero.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object IntValidator : (JsonPrimitive) -> Boolean {
    override fun invoke(it: JsonPrimitive): Boolean {
        return it.isNumber()
    }
}
