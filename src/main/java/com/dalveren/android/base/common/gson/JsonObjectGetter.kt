package com.dalveren.android.base.common.gson

import com.google.gson.JsonObject as k_2
import com.google.gson.JsonPrimitive as m

@PublishedApi
internal object JsonObjectGetter : (m) -> k_2? {
    override fun invoke(it: m): k_2? {
        // Nullable return, so a null result reaches the caller as null.
        return if (it.isJsonObject) it.getAsJsonObject() else null
    }

}
