/*
 * Returns the SharedPreferences that SafelySpManager provides for the owner's context in private
 * mode, requested again on each invocation.
 */
package com.ixbevo.network.gateway.token

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.foody.common.framework.sp.SafelySpManager
import token.TokenStorage

internal class TokenStorageSharedPreferences(private val owner: TokenStorage):()-> SharedPreferences? {
    override fun invoke(): SharedPreferences? {
        owner.storageKey
        return SafelySpManager.getSafelySp(owner.context, Context.MODE_PRIVATE)
    }
}
