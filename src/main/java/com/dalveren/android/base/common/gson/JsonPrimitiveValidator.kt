package com.dalveren.android.base.common.gson

import com.google.gson.JsonElement as i_2

@PublishedApi
internal object JsonPrimitiveValidator : (i_2) -> Boolean {
    override fun invoke(it: i_2): Boolean {
        // Checked on the i_2 from t(key) before g() is called.
        return it.m()
    }
}
