/*
 * Converts a JSON primitive to a Boolean through Gson's getAsBoolean, pairing with
 * BooleanValidator.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object BooleanGetter : (JsonPrimitive) -> Boolean {
    override fun invoke(it: JsonPrimitive): Boolean {
        return it.getAsBoolean()
    }

}
