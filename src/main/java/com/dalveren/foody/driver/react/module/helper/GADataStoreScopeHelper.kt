/*
 * Hands out one GADataStoreScope per scope name, so every caller asking for the same name shares
 * that scope's in-memory cache; globalScope is simply the scope named "global".
 */
package com.dalveren.foody.driver.react.module.helper

import androidx.annotation.AnyThread
import java.util.concurrent.ConcurrentHashMap

object GADataStoreScopeHelper {

    private val scopeMap: ConcurrentHashMap<String, GADataStoreScope> by lazy {
        ConcurrentHashMap<String, GADataStoreScope>()
    }

    @AnyThread
    fun getScope(scopeName: String): GADataStoreScope {
        return scopeMap.getOrPut(scopeName) {
            GADataStoreScope(scopeName)
        }
    }

    @get:AnyThread
    internal val globalScope: GADataStoreScope
        get() = getScope("global")
}
