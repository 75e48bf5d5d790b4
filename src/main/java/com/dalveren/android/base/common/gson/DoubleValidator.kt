/*
 * Accepts numeric primitives only, so a string such as "2.5" is rejected.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object DoubleValidator : (JsonPrimitive) -> Boolean {
    override fun invoke(it: JsonPrimitive): Boolean {
        return it.isNumber()
    }
}
