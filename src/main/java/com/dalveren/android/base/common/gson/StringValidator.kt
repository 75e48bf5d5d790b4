/*
 * Accepts string primitives only, so numbers and booleans make optStringOrNull return null.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object StringValidator : (JsonPrimitive) -> Boolean {
    override fun invoke(it: JsonPrimitive): Boolean {
        return it.isString()
    }
}
