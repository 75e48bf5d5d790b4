/*
 * Supplies a new default Gson instance on every invocation.
 */
package com.ixbevo.network.gateway.token

import com.google.gson.Gson

internal object TokenStorageGson : () -> Gson{
    override fun invoke(): Gson {
        return Gson()
    }
}
