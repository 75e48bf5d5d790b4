/*
 * Reads a numeric JSON primitive as a Double through Gson's getAsDouble.
 */
package com.dalveren.android.base.common.gson

import com.google.gson.JsonPrimitive

@PublishedApi
internal object DoubleGetter : (JsonPrimitive) -> Double {
    override fun invoke(it: JsonPrimitive): Double {
        return it.getAsDouble()
    }

}
