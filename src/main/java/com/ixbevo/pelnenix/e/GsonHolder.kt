/*
 * Shares one Gson instance, which is created on first access.
 */
package com.ixbevo.pelnenix.e

import com.google.gson.Gson

object GsonHolder {
    val gson by lazy {
        Gson()
    }
}
