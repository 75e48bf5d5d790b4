/*
 * Holds one Gson instance that is built on first access and then shared by the gson property and
 * readGson.
 */
package com.ixbevo.network.gateway.util

import com.google.gson.Gson
import kotlin.jvm.JvmStatic

object GsonUtils {

    private val gsonLazy: Lazy<Gson> = lazy { Gson() }

    @JvmStatic
    val gson: Gson get() = readGson()

    fun readGson(): Gson = gsonLazy.value

}
