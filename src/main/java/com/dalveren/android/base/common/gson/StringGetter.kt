/*
 * Returns the primitive's text through getAsString, used by optStringOrNull after StringValidator
 * passes.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object StringGetter : (JsonPrimitive) -> String? {
    override fun invoke(it: JsonPrimitive): String? {
        return it.getAsString()
    }

}
