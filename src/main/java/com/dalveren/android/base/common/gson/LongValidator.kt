/*
 * Accepts numeric primitives only, so optLongOrNull returns null for boolean or string values.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object LongValidator : (JsonPrimitive) -> Boolean {
    override fun invoke(it: JsonPrimitive): Boolean {
        return it.isNumber()
    }
}
